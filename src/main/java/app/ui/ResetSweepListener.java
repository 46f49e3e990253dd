/*
 * Dialog click listener whose behaviour depends on a kind code and an untyped target. Kinds 0 to 2
 * forward the click to a stored Kotlin function. Any other kind clears a ParkSweepActivity's
 * scanned data and redraws its list, counters and instructions.
 */
package app.ui;

import app.util.RecordFactory;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.bradetor.otoparkkolay.ParkSweepActivity;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class ResetSweepListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Its type depends on kind: Function1 for 0, a Pair whose second element is a Function0 for 1,
     * Function0 for 2, and ParkSweepActivity otherwise.
     */
    public final Object target;

    public ResetSweepListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(Integer.valueOf(which));
                break;
            case 1:
                ((Function0) ((Pair) this.target).getSecond()).invoke();
                break;
            case 2:
                ((Function0) this.target).invoke();
                break;
            default:
                ParkSweepActivity parkSweepActivity = (ParkSweepActivity) this.target;
                // Both collections are cleared before repopulating, so the list is rebuilt from
                // the now-empty cache values.
                parkSweepActivity.scannedPlates.clear();
                parkSweepActivity.entryCache.clear();
                LinearLayout linearLayout = parkSweepActivity.listBox;
                if (linearLayout == null) {
                    // listBox is late-initialized; reaching this point before it is set throws
                    // instead of continuing with null.
                    Intrinsics.throwUninitializedPropertyAccessException("listBox");
                    throw null;
                }
                Collection values = parkSweepActivity.entryCache.values();
                RecordFactory.populateList(parkSweepActivity, linearLayout, values);
                parkSweepActivity.updateCounters();
                parkSweepActivity.showInstructions();
                break;
        }
    }
}
