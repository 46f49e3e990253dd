/*
 * Runs one of four deferred actions when invoked, chosen by mode, with the three untyped fields as
 * that mode's arguments. Callers hand an instance to a dialog so the work happens only after the
 * user confirms. For example, the restore confirmation in MultiActionHandler builds one with mode
 * 1. Each case casts first, second and third to the types it expects, so the constructor arguments
 * must match the mode. A mismatch fails with ClassCastException when invoke runs, not at
 * construction.
 */
package app.ui;

import app.util.DriveBackupClient;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.RecordDetailActivity;
import com.bradetor.otoparkkolay.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Deferred actions run from confirmation dialogs; {@code mode} selects which one. */
public final class ConfirmActionRunner implements Function0 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The mode is the last argument but the first field assigned; the other three arguments keep
     * their positions.
     */
    public ConfirmActionRunner(Object first, Object second, Object third, int i) {
        this.mode = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Every mode returns Unit.INSTANCE.
     */
    @Override public Object invoke() {
        switch (mode) {
            // Mode 0 opens a second confirmation for database maintenance; its Start button
            // delegates to DialogClickHandler2 mode 0 with the same activity, task and file
            // supplier.
            case 0: {
                final SettingsActivity act = (SettingsActivity) first;
                final MaintenanceTask ta = (MaintenanceTask) second;
                final FileSupplier settingsRes = (FileSupplier) third;
                e.g_2 b = new e.g_2(act);
                String title = LocalizedText.of("Veritabanı bakımı", "Database maintenance");
                e.c params = b.b;
                params.d = title;
                params.f = LocalizedText.of(
                        "Önce yedek alınır, sonra denetim yapılır. Bozulma bulunursa onarım sonrası uygulama yeniden açılır. Devam edilsin mi?",
                        "A backup is taken first, then a check runs. If damage is found the app restarts after repair. Continue?");
                b.setPositiveButton(LocalizedText.of("Başla", "Start"), new DialogClickHandler2(act, ta, settingsRes, 0));
                params.i = LocalizedText.of("Vazgeç", "Cancel");
                b.show();
                break;
            }
            case 1: {
                final DriveBackupSection dsec = (DriveBackupSection) first;
                final DriveBackupClient file = (DriveBackupClient) second;
                final PlateEntry entry = (PlateEntry) third;
                dsec.showToast(LocalizedText.of("Yedek indiriliyor…", "Downloading the backup…"));
                // The download work goes to a new thread so the UI thread is not blocked; the
                // toast is shown before that thread starts.
                new Thread(new androidx.emoji2.text.AppTaskRunner(dsec, file, entry, 3)).start();
                break;
            }
            case 2: {
                final FieldCheckActivity f = (FieldCheckActivity) first;
                String plate = (String) second; String type = (String) third;
                f.plate = plate;
                f.choosePhotoType(type);
                break;
            }
            // Any mode other than 0 to 2 is treated as a status change: the record's status is set
            // to third, then the screen is refreshed.
            default: {
                final RecordDetailActivity r = (RecordDetailActivity) first;
                final ParkingRecord cur = (ParkingRecord) second;
                String status = (String) third;
                r.database.updateStatus(cur.recordId, status);
                r.refreshView();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
