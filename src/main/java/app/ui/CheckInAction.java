/*
 * A Function0 whose invoke runs one of four actions, picked by the step fixed at construction, and
 * always returns Unit.INSTANCE. Step 0 stores a PlateActionFunction in the static
 * ActivityHolder.listener and then starts ScanActivity. Steps 1 and 2 only set the activity's
 * advanceType to one of two codes. Any other step validates the plate typed into etPlate: empty
 * input gets a toast and focus, a nonstandard format gets a confirmation dialog, and a valid plate
 * goes on to warnIfOpenRecord.
 */
package app.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetor.otoparkkolay.CheckInActivity;
import com.bradetor.otoparkkolay.ScanActivity;

import app.util.ActivityHolder;
import app.util.LocalizedText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class CheckInAction implements Function0 {
    public final int step;
    public final CheckInActivity activity;

    public CheckInAction(CheckInActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final int step = this.step;
        final CheckInActivity activity = this.activity;
        kotlin.Unit unit = Unit.INSTANCE;
        switch (step) {
            case 0:
                // The listener is placed in the shared static slot before the scan screen is
                // started, so it is already set when that screen runs.
                ActivityHolder.listener = new PlateActionFunction(0, activity);
                activity.startActivity(new Intent(activity, ScanActivity.class));
                return unit;
            case 1:
                activity.advanceType = "NAKIT";
                return unit;
            case 2:
                activity.advanceType = "KART";
                return unit;
            default:
                CheckInActivity activity1 = this.activity;
                EditText editText = activity1.etPlate;
                // The text is trimmed and then normalized, and emptiness is tested on the
                // normalized result, so input that normalizes to nothing is treated as missing.
                String normalize = PlateUtils.normalize(StringsKt.trim(editText.getText().toString()).toString());
                if (normalize.length() == 0) {
                    Toast.makeText(activity1, LocalizedText.localize("L\u00fctfen ge\u00e7erli bir ara\u00e7 plakas\u0131 girin!", "Please enter a valid plate!"), 0).show();
                    EditText editText2 = activity1.etPlate;
                    editText2.requestFocus();
                } else if (!PlateUtils.isValid(normalize)) {
                    // The confirm action is a CheckInTask in mode 2 that carries the normalized
                    // plate, so a plate failing isValid can still be checked in once the user
                    // agrees.
                    ParkingUtils.showMessageDialogDefault(activity1, LocalizedText.localize("Plaka Format\u0131 Uyar\u0131s\u0131", "Plate Format Warning"), LocalizedText.localize(normalize + " plakas\u0131 standart T\u00fcrkiye format\u0131na (01-81 + harf + rakam) uymuyor. \u00d6zel/yabanc\u0131 ara\u00e7 olarak devam edilsin mi?", normalize + " does not match standard Turkish plate format. Proceed as custom/foreign vehicle?"), LocalizedText.localize("Devam Et", "Proceed"), false, null, new CheckInTask(activity1, normalize, 2), 32);
                } else {
                    // Only plates that pass isValid reach this call directly.
                    activity1.warnIfOpenRecord(normalize);
                }
                return unit;
        }
    }
}
