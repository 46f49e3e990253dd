/*
 * Packs several two-argument callbacks into one Function2. The kind fixed at construction picks
 * the behaviour, and target is cast to the type that kind needs. Kinds 0 to 5 take a recognised
 * plate string and a Boolean flag, pass them on to an activity, a controller or a function (some
 * through runOnUiThread), and return Unit. Kind 6 and the default branch act as match finders for
 * a delimited-ranges split. Given text and a start index, they return a Pair of match position and
 * match length, or null when nothing matches.
 */
package app.ui;

import android.app.Activity;
import android.widget.TextView;

import com.bradetor.otoparkkolay.CheckInActivity;
import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.ParkSweepActivity;
import com.bradetor.otoparkkolay.ScanActivity;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class PlateActionFunction implements Function2 {
    /**
     * Selects the branch in invoke. Any value other than 0 to 6 falls to the default branch, which
     * searches for a list of delimiter strings.
     */
    public final int kind;
    /**
     * Its runtime type must fit kind, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public PlateActionFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Pair pair = null;
        kotlin.Unit unit = Unit.INSTANCE;
        int i3 = 0;
        switch (this.kind) {
            case 0: {
                CheckInActivity checkInActivity = (CheckInActivity) this.target;
                String plate = (String) obj;
                boolean booleanValue3 = ((Boolean) obj2).booleanValue();
                Intrinsics.checkNotNullParameter(plate, "plate");
                TextView textView = checkInActivity.etPlate;
                // A null etPlate means the view was never assigned, so the branch throws
                // UninitializedPropertyAccessException instead of returning.
                if (textView != null) {
                    textView.setText(plate);
                    checkInActivity.onPlateChanged(plate, booleanValue3);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("etPlate");
                throw null;
            }
            case 1: {
                Activity fieldCheckActivity = (FieldCheckActivity) this.target;
                String plate2 = (String) obj;
                ((Boolean) obj2).getClass();
                Intrinsics.checkNotNullParameter(plate2, "plate");
                // runOnUiThread runs the task at once if already on the UI thread, and otherwise
                // posts it there.
                fieldCheckActivity.runOnUiThread(new TaskRunner(fieldCheckActivity, 1, plate2));
                return unit;
            }
            case 2: {
                ParkSweepActivity parkSweepActivity = (ParkSweepActivity) this.target;
                String str = (String) obj;
                boolean booleanValue4 = ((Boolean) obj2).booleanValue();
                Intrinsics.checkNotNullParameter(str, "plate");
                // Unlike kind 5, this branch normalises the plate with PlateUtils.normalize before
                // passing it on.
                parkSweepActivity.onPlateRead(PlateUtils.normalize(str), booleanValue4);
                return unit;
            }
            case 3: {
                CameraController cameraController = (CameraController) this.target;
                String plate3 = (String) obj;
                boolean booleanValue5 = ((Boolean) obj2).booleanValue();
                Intrinsics.checkNotNullParameter(plate3, "plate");
                // The task is posted through the controller's lifecycleOwner, carrying the plate
                // and the flag.
                cameraController.lifecycleOwner.runOnUiThread(new DeferredUiAction(cameraController, plate3, booleanValue5, 3));
                return unit;
            }
            case 4: {
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.target;
                String str2 = (String) obj;
                ((Boolean) obj2).booleanValue();
                Intrinsics.checkNotNullParameter(str2, "plate");
                // The flag is dropped; the wrapped function receives only the plate.
                function1.invoke(str2);
                return unit;
            }
            case 5: {
                ScanActivity scanActivity = (ScanActivity) this.target;
                String str3 = (String) obj;
                boolean booleanValue2 = ((Boolean) obj2).booleanValue();
                Intrinsics.checkNotNullParameter(str3, "plate");
                scanActivity.onPlateRead(str3, booleanValue2);
                return unit;
            }
            case 6: {
                char[] cArr = (char[]) this.target;
                CharSequence charSequence = (CharSequence) obj;
                int intValue = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                // indexOfAny, case-sensitive, finds the first position at or after intValue that
                // holds any of the chars. For chars {',', ';'} on "AB;CD" from 0 it gives 2,
                // returned as Pair(2, 1) because a char delimiter is always one long.
                int v = StringsKt.indexOfAny(charSequence, cArr, intValue, false);
                if (v >= 0) {
                    Integer num3 = Integer.valueOf(v);
                    Integer num = 1;
                    pair = new Pair(num3, num);
                }
                // Stays null when no char is found.
                return pair;
            }
            default: {
                List list = (List) this.target;
                CharSequence charSequence2 = (CharSequence) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(charSequence2, "$this$DelimitedRangesSequence");
                // Earliest position at or after the start index where any of the delimiters matches.
                Pair match;
                search: {
                    // With exactly one delimiter, a plain case-sensitive indexOf from the start
                    // index is used.
                    if (list.size() == 1) {
                        int size = list.size();
                        if (size == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (size != 1) {
                            throw new IllegalArgumentException("List has more than one element.");
                        }
                        String str4 = (String) list.get(0);
                        int u = StringsKt.indexOf(charSequence2, str4, intValue2, false);
                        if (u >= 0) {
                            match = new Pair(Integer.valueOf(u), str4);
                        } else {
                            match = null;
                        }
                    } else {
                        // A negative start index is clamped to 0.
                        int i = intValue2 >= 0 ? intValue2 : i3;
                        // The range includes length itself, so the position just past the end is
                        // tried too, where only an empty delimiter can match.
                        IntRange intProgression = new IntRange(i, charSequence2.length());
                        boolean z = charSequence2 instanceof String;
                        int i7 = intProgression.getStep();
                        int i8 = intProgression.getLast();
                        // Strings and other CharSequences get separate scanning loops that match
                        // each other; only the regionMatches overload differs.
                        if (z) {
                            // An IntRange always has step 1, so this only checks that the start
                            // does not pass the end; an empty range gives no match.
                            if ((i7 > 0 && i <= i8) || (i7 < 0 && i8 <= i)) {
                                while (true) {
                                    // At each position the delimiters are tried in list order, and
                                    // the first one that matches wins even if a longer one also
                                    // matches there. For ["a", "ab"] on "xab" the result is
                                    // position 1 with "a".
                                    Iterator it = list.iterator();
                                    Object obj3;
                                    while (true) {
                                        if (!it.hasNext()) {
                                            obj3 = null;
                                            break;
                                        }
                                        obj3 = it.next();
                                        String str5 = (String) obj3;
                                        String str6 = (String) charSequence2;
                                        if (StringsKt.regionMatches(str5, 0, str6, i, str5.length(), false)) {
                                            break;
                                        }
                                    }
                                    String str7 = (String) obj3;
                                    if (str7 != null) {
                                        match = new Pair(Integer.valueOf(i), str7);
                                        break search;
                                    }
                                    // The scan stops after the last index of the range has been
                                    // tried.
                                    if (i == i8) {
                                        break;
                                    }
                                    i += i7;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if ((i7 > 0 && i <= i8) || (i7 < 0 && i8 <= i)) {
                            while (true) {
                                Iterator it2 = list.iterator();
                                Object obj3;
                                while (true) {
                                    if (!it2.hasNext()) {
                                        obj3 = null;
                                        break;
                                    }
                                    obj3 = it2.next();
                                    String str9 = (String) obj3;
                                    if (StringsKt.regionMatches(str9, 0, charSequence2, i, str9.length(), false)) {
                                        break;
                                    }
                                }
                                String str10 = (String) obj3;
                                if (str10 != null) {
                                    match = new Pair(Integer.valueOf(i), str10);
                                    break search;
                                }
                                if (i == i8) {
                                    break;
                                }
                                i += i7;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                // The matched delimiter is replaced by its length, giving Pair(position, length).
                // For example, "--" found at 3 yields Pair(3, 2).
                if (match != null) {
                    Object obj4 = match.getFirst();
                    Integer num = Integer.valueOf(((String) match.getSecond()).length());
                    pair = new Pair(obj4, num);
                }
                return pair;
            }
        }
    }
}
