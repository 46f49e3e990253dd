/*
 * Small callbacks for the scanning screen, selected by kind: reading the preview frame's aspect
 * ratio, opening a manual plate-entry dialog, or clearing the scanner's running flag. Kind 1 sets
 * the flag, then passes a kind 2 instance to the dialog so the dialog can clear it again. The
 * plate entered in that dialog goes to ActionHandler with code 7.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.Labels;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.ScanActivity;

public final class ScanCallback implements Function0 {
    public final int kind;
    public final ScanActivity scanActivity;

    public ScanCallback(ScanActivity scanActivity, int kind) {
        this.kind = kind;
        this.scanActivity = scanActivity;
    }

    // 0 = overlay value, 1 = pause scanning and ask for the plate by hand, other = resume scanning
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ScanFrameOverlay scanFrameOverlay = this.scanActivity.previewFrame;
                // If no overlay exists yet, 0 is returned instead of failing.
                return Float.valueOf(scanFrameOverlay != null ? scanFrameOverlay.getAspectRatio() : 0.0f);
            case 1:
                ScanActivity scanActivity = this.scanActivity;
                CameraController cameraController = scanActivity.scanner;
                if (cameraController != null) {
                    // running is set to true before the dialog opens; the kind 2 callback given to
                    // the dialog sets it back to false.
                    cameraController.running = true;
                    ParkingUtils.showPlateDialog(scanActivity, LocalizedText.localize("Plaka Girişi", "Enter Plate"), Labels.single(new Notice(524289, 28, LocalizedText.localize("34 ABC 123", "34 ABC 123"), null, null)), LocalizedText.localize("Tamam", "OK"), null, new ScanCallback(scanActivity, 2), null, false, new ActionHandler(7, scanActivity), 464);
                    return Unit.INSTANCE;
                }
                // A scanner that was never assigned throws an uninitialized-property exception
                // rather than returning.
                Intrinsics.throwUninitializedPropertyAccessException("scanner");
                throw null;
            default:
                CameraController cameraController2 = this.scanActivity.scanner;
                if (cameraController2 != null) {
                    cameraController2.running = false;
                    return Unit.INSTANCE;
                }
                // Same uninitialized-property check as kind 1, applied before the flag is cleared.
                Intrinsics.throwUninitializedPropertyAccessException("scanner");
                throw null;
        }
    }

}
