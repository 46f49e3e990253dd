/*
 * Stops the camera controller of the activity that owns a dialog once that dialog is dismissed, by
 * clearing its running flag. Kinds 0 and 1 both expect a FieldCheckActivity owner and do the same
 * thing; any other kind expects a ParkSweepActivity. The kind fixes the cast, so a mismatched
 * owner fails with ClassCastException.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.ParkSweepActivity;

import kotlin.jvm.internal.Intrinsics;

/** Clears the scanner flag of the owning activity when its dialog is dismissed. */
public final class ScannerDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final AppCompatActivity owner;

    public ScannerDismissListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                CameraController scanner = ((FieldCheckActivity) owner).scanner;
                // A scanner that was never assigned raises Kotlin's
                // UninitializedPropertyAccessException; the throw null after it is not reached,
                // because that call always throws.
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                // Only the flag is cleared here; the controller stays assigned to the activity.
                scanner.running = false;
                break;
            }
            case 1: {
                CameraController scanner = ((FieldCheckActivity) owner).scanner;
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                scanner.running = false;
                break;
            }
            default: {
                CameraController scanner = ((ParkSweepActivity) owner).scanner;
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                scanner.running = false;
                break;
            }
        }
    }
}
