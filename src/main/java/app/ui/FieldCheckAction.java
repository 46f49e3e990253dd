/*
 * Runs one of several small field-check screen actions, chosen by an integer mode that is fixed
 * when the object is built. Mode 0 returns the scan frame's aspect ratio. Modes 1, 2 and 6 set the
 * activity's scanner running flag to true and then open a plate-lookup dialog, the field log, or a
 * note-type choice. Mode 5 defers to the activity's photo-type chooser, and every other mode sets
 * the running flag back to false. Each mode that reads the scanner throws if the activity has not
 * assigned it yet.
 */
package app.ui;

import app.util.FieldLogStore;
import app.util.HashUtils;
import app.util.Labels;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.FieldCheckActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * A single action type whose behaviour is chosen by mode. Mode 0 returns the frame aspect ratio,
 * and every other mode returns Unit.INSTANCE.
 */
public final class FieldCheckAction implements Function0 {

    /**
     * Chooses the branch in invoke. Values 0 through 14 have their own cases, and any other value
     * takes the default, which behaves like modes 7 to 14.
     */
    public final int mode;

    public final FieldCheckActivity activity;

    /**
     * Nothing checks the mode value here, so an unknown number only shows up as default behaviour
     * when invoke runs.
     */
    public FieldCheckAction(FieldCheckActivity fieldCheckActivity, int i) {
        this.mode = i;
        this.activity = fieldCheckActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The frame overlay may be missing; in that case the ratio is returned as 0.0f,
                // boxed as an Object like every other result.
                ScanFrameOverlay scanFrameOverlay = this.activity.frame;
                return scanFrameOverlay != null ? scanFrameOverlay.getAspectRatio() : 0.0f;
            case 1:
                FieldCheckActivity fieldCheckActivity = this.activity;
                CameraController cameraController = fieldCheckActivity.scanner;
                if (cameraController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                // The running flag is set before the dialog opens. The dialog receives a
                // FieldCheckAction in mode 4, which only sets this flag back to false, and a
                // FieldCheckHandler in mode 0.
                cameraController.running = true;
                ParkingUtils.showPlateDialog(fieldCheckActivity, LocalizedText.pick("Plaka Sorgula", "Look up Plate"), Labels.listOf(new Notice(524289, 28, "34 ABC 123", null, null)), LocalizedText.pick("Sorgula", "Look up"), null, new FieldCheckAction(fieldCheckActivity, 4), null, false, new FieldCheckHandler(fieldCheckActivity, 0), 464);
                break;
            case 2: {
                final FieldCheckActivity fieldCheckActivity2 = this.activity;
                // The log is loaded on the calling thread before the scanner is checked.
                List entries = FieldLogStore.load(fieldCheckActivity2);
                CameraController cameraController2 = fieldCheckActivity2.scanner;
                if (cameraController2 != null) {
                    cameraController2.running = true;
                    // An empty log gets a single message with an OK button instead of a list, and
                    // a ScannerDismissListener in mode 0 is attached to it.
                    if (entries.isEmpty()) {
                        e.g_2 alertBuilder = new e.g_2(fieldCheckActivity2);
                        e.c alertParams = alertBuilder.b;
                        alertParams.d = LocalizedText.pick("Saha kayıtları", "Field log");
                        alertParams.f = LocalizedText.pick("Henüz kayıt yok.", "No entries yet.");
                        alertBuilder.setPositiveButton(LocalizedText.pick("Tamam", "OK"), null);
                        alertBuilder.b.m = new ScannerDismissListener(fieldCheckActivity2, 0);
                        alertBuilder.show();
                    } else {
                        // Only the first 40 entries that load returned are listed, so row i always
                        // matches entries index i; collectionSizeOrDefault sizes the new list to
                        // that count.
                        Iterable recent = CollectionsKt.take(entries, 40);
                        ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recent, 10));
                        for (FieldEvent fieldEvent : (Iterable<FieldEvent>) recent) {
                            // Each row holds the entry time formatted as dd.MM.yyyy HH:mm in the
                            // US locale, two spaces, the plate, a newline and the type. The note
                            // follows after " · " only when it is not blank, so a blank note adds
                            // nothing.
                            arrayList.add(HashUtils.formatDate(fieldEvent.time, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)")
                                    + "  " + fieldEvent.plate + "\n" + fieldEvent.type
                                    + (!StringsKt.isBlank(fieldEvent.note) ? " · ".concat(fieldEvent.note) : ""));
                        }
                        e.g_2 alertBuilder2 = new e.g_2(fieldCheckActivity2);
                        e.c alertParams2 = alertBuilder2.b;
                        // The title asks the user to tap a row to share it. The tap goes to
                        // ActionClickListener in mode 1.
                        alertParams2.d = LocalizedText.pick("Saha kayıtları (dokun: paylaş)", "Field log (tap to share)");
                        Object[] array = arrayList.toArray(new String[0]);
                        alertParams2.o = (CharSequence[]) array;
                        // The listener gets the full entries list, not just the 40 shown, so it
                        // relies on the rows being the start of that list.
                        alertParams2.q = new ActionClickListener(fieldCheckActivity2, 1, entries);
                        alertParams2.i = LocalizedText.pick("Kapat", "Close");
                        alertParams2.m = new ScannerDismissListener(fieldCheckActivity2, 1);
                        alertBuilder2.show();
                    }
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            }
            case 3:
                FieldCheckActivity fieldCheckActivity3 = this.activity;
                // Mode 3 clears the activity's paused flag and then sets the scanner running flag
                // to false.
                fieldCheckActivity3.paused = false;
                CameraController cameraController3 = fieldCheckActivity3.scanner;
                if (cameraController3 != null) {
                    cameraController3.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 4:
                CameraController cameraController4 = this.activity.scanner;
                if (cameraController4 != null) {
                    cameraController4.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 5: {
                FieldCheckActivity fieldCheckActivity4 = this.activity;
                // Mode 5 leaves the scanner alone and calls the activity with a null argument.
                fieldCheckActivity4.choosePhotoType(null);
                break;
            }
            case 6: {
                final FieldCheckActivity fieldCheckActivity5 = this.activity;
                // The four labels are built in the current language on every call, and the same
                // list instance goes to both the choice dialog and ActivityActionHandler.
                final List noteTypes = CollectionsKt.listOf(new String[]{LocalizedText.pick("Yanlış park", "Wrong parking"), LocalizedText.pick("Terk edilmiş araç/motor", "Abandoned vehicle/motorcycle"), LocalizedText.pick("Yol/kapı önünü kapatıyor", "Blocking road/gate"), LocalizedText.pick("Diğer", "Other")});
                CameraController cameraController5 = fieldCheckActivity5.scanner;
                if (cameraController5 != null) {
                    cameraController5.running = true;
                    // The FieldCheckAction in mode 14 passed here only sets the running flag back
                    // to false.
                    ParkingUtils.showChoiceDialog(fieldCheckActivity5, LocalizedText.pick("Not türü", "Note type"), noteTypes, new FieldCheckAction(fieldCheckActivity5, 14), new ActivityActionHandler(fieldCheckActivity5, 0, noteTypes));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            }
            // Modes 7 through 14 and the default do the same thing: each sets running to false and
            // throws if the scanner is unset.
            case 7:
                CameraController cameraController6 = this.activity.scanner;
                if (cameraController6 != null) {
                    cameraController6.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 8:
                CameraController cameraController7 = this.activity.scanner;
                if (cameraController7 != null) {
                    cameraController7.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 9:
                CameraController cameraController8 = this.activity.scanner;
                if (cameraController8 != null) {
                    cameraController8.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 10:
                CameraController cameraController9 = this.activity.scanner;
                if (cameraController9 != null) {
                    cameraController9.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 11:
                CameraController cameraController10 = this.activity.scanner;
                if (cameraController10 != null) {
                    cameraController10.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 12:
                CameraController cameraController11 = this.activity.scanner;
                if (cameraController11 != null) {
                    cameraController11.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 13:
                CameraController cameraController12 = this.activity.scanner;
                if (cameraController12 != null) {
                    cameraController12.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            case 14:
                CameraController cameraController13 = this.activity.scanner;
                if (cameraController13 != null) {
                    cameraController13.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
            default:
                CameraController cameraController14 = this.activity.scanner;
                if (cameraController14 != null) {
                    cameraController14.running = false;
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
        }
        // Every mode except 0 ends here and returns Unit, since Function0 must return an object.
        return Unit.INSTANCE;
    }
}
