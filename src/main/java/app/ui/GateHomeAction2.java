/*
 * Runs one of two actions for a vehicle record on the gate home screen, chosen by the mode given
 * at construction. Mode 0 opens the record's photo file in an external viewer through a
 * FileProvider content URI, with a toast if that fails. Any other mode shows a choice dialog
 * titled with the plate, offering five vehicle categories that MultiActionHandler handles. Both
 * modes return Unit.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.GateHomeActivity;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class GateHomeAction2 implements Function0 {

    public final int mode;

    public final GateHomeActivity activity;

    /**
     * Mode 0 reads only this record's photo path, and the other modes read only its plate.
     */
    public final VehicleRecord2 photo;

    public GateHomeAction2(GateHomeActivity gateHomeActivity, VehicleRecord2 vehicleRecord2, int i) {
        this.mode = i;
        this.activity = gateHomeActivity;
        this.photo = vehicleRecord2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        final kotlin.Unit unit = Unit.INSTANCE;
        final GateHomeActivity gateHomeActivity = this.activity;
        final VehicleRecord2 vehicleRecord2 = this.photo;
        switch (i) {
            case 0: {
                String photoPath = vehicleRecord2.photo;
                gateHomeActivity.getClass();
                try {
                    // The authority is the package name plus ".files", and it must match a
                    // FileProvider declared for the app. A file outside that provider's configured
                    // paths makes getUriForFile throw, which ends in the toast below.
                    Uri uri = FileProvider.getUriForFile(gateHomeActivity, gateHomeActivity.getPackageName() + ".files", new File(photoPath));
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(uri, "image/jpeg");
                    // Lets the receiving viewer read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    gateHomeActivity.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(gateHomeActivity, LocalizedText.pick("Fotoğraf açılamadı", "Could not open the photo"), 0).show();
                }
                return unit;
            }
            default: {
                final String plate = vehicleRecord2.plate;
                // Each label gets an emoji prefix and is localised at the moment of the click. The
                // same list, in this order, goes to MultiActionHandler along with the plate.
                final List choices = CollectionsKt.listOf(new String[]{"🏠 ".concat(LocalizedText.pick("Site aracı (sakin)", "Resident vehicle")), "🧑 ".concat(LocalizedText.pick("Misafir", "Guest")), "💧 ".concat(LocalizedText.pick("Su / tüp / kurye", "Water / gas / courier")), "🔧 ".concat(LocalizedText.pick("Teknik servis / usta", "Technical service")), "⛔ ".concat(LocalizedText.pick("Kara liste", "Blacklist"))});
                ParkingUtils.showChoiceDialog(gateHomeActivity, plate, choices, null, new MultiActionHandler(gateHomeActivity, plate, choices));
                return unit;
            }
        }
    }
}
