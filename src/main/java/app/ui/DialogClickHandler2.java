/*
 * Carries a target, payload, extra and kind for a dialog click, and onClick branches on kind. Kind
 * 0 shows a progress dialog and runs maintenance on a new thread, kind 1 saves a damage map for a
 * parking record, and any other kind sends print bytes to the Bluetooth device chosen from a list.
 */
package app.ui;

import data.AppDatabase;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.RecordDetailActivity;
import com.bradetor.otoparkkolay.SettingsActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * <code>kind</code> degerine gore secilen diyalog tiklama eylemlerini calistirir.
 */
public final class DialogClickHandler2 implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * Kind comes last in the parameter list even though it is the second field, so callers must
     * pass arguments in this order.
     */
    public DialogClickHandler2(Object target, Object payload, Object extra, int kind) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // Bakim suresince iptal edilemeyen bir ilerleme diyalogu gosterilir
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                MaintenanceTask maintenanceTask = (MaintenanceTask) this.payload;
                FileSupplier settingsAction = (FileSupplier) this.extra;
                e.g_2 alertBuilder = new e.g_2(settingsActivity);
                String localize = LocalizedText.localize("Bakım yapılıyor…", "Running maintenance…");
                e.c alertParams = alertBuilder.b;
                alertParams.f = localize;
                alertParams.l = false;
                AlertDialog progressDialog = alertBuilder.show();
                // The dialog, the task and the settings action go to the worker thread, which is
                // started only after the dialog is on screen.
                new Thread(new BackgroundTask2(maintenanceTask, settingsActivity, settingsAction, progressDialog, 0)).start();
                return;
            case 1:
                // Hasar haritasi kaydin uzerine yazilir
                RecordDetailActivity recordDetailActivity = (RecordDetailActivity) this.target;
                ParkingRecord parkingRecord = (ParkingRecord) this.payload;
                VehicleDamageView vehicleDamageView = (VehicleDamageView) this.extra;
                AppDatabase appDatabase = recordDetailActivity.database;
                if (appDatabase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                // The damage view is turned into JSON and stored under the record's id before the
                // toast and the view refresh.
                appDatabase.setDamageNotes(parkingRecord.recordId, vehicleDamageView.toJson());
                Toast.makeText(recordDetailActivity, LocalizedText.localize("Hasar haritası kaydedildi", "Damage map saved"), 0).show();
                recordDetailActivity.refreshView();
                return;
            default:
                // Secilen Bluetooth yaziciya baski verisi gonderilir
                List devices = (List) this.target;
                Activity activity = (Activity) this.payload;
                byte[] bArr = (byte[]) this.extra;
                // The clicked position i indexes the device list directly, so the list must be in
                // the same order as the dialog's items.
                BluetoothDevice bluetoothDevice = (BluetoothDevice) devices.get(i);
                String name = bluetoothDevice.getName();
                // A device without a name is shown as a generic printer in both languages.
                Toast.makeText(activity, LocalizedText.localize((name == null ? "Yazıcı" : name).concat(" cihazına gönderiliyor..."), "Sending to " + (name == null ? "Printer" : name) + "..."), 0).show();
                // The outcome of the send is reported through a toast callback bound to the same
                // activity.
                ReceiptPrinter.sendBytes(bluetoothDevice, bArr, new PrintResultToast(activity, 1));
                return;
        }
    }
}
