/*
 * Removes personal data from parking records whose exit time is set and earlier than the cutoff,
 * all inside one transaction on the writable database. It collects the matching record ids, then
 * handles each record in turn: deletes its photo files and kayit_foto rows, deletes its kontrol
 * rows, and blanks its notes, park_yeri and anahtar_askisi fields while keeping the kayit row
 * itself. Queue messages with status 'GONDERILDI' that were sent before the cutoff are deleted as
 * well. Afterwards it toasts the count and recreates the activity.
 */
package app.ui;

import data.AppDatabase;
import kotlin.io.CloseableKt;
import app.util.LocalizedText;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.bradetor.otoparkkolay.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExpiredDataPurger implements Function0 {
    public final SettingsActivity activity;
    public final long cutoffTime;
    public ExpiredDataPurger(SettingsActivity activity, long cutoffTime) {
        this.activity = activity;
        this.cutoffTime = cutoffTime;
    }
    @Override
    public final Object invoke() {
        SettingsActivity activity = this.activity;
        long cutoffTime = this.cutoffTime;
        SQLiteDatabase db = AppDatabase.Companion.instance(activity).getWritableDb();
        db.beginTransaction();
        int purged = 0;
        try {
            ArrayList ids = new ArrayList();
            {
                String[] strArray = new String[1];
                String s = String.valueOf(cutoffTime);
                strArray[0] = s;
                // cikis_zamani > 0 skips records that have no exit time. Collecting the ids first
                // means this cursor is closed before any row is changed.
                Cursor c = db.rawQuery("SELECT id FROM kayit WHERE cikis_zamani > 0 AND cikis_zamani < ?", strArray);
                try {
                    while (c.moveToNext()) {
                        long i = c.getLong(0);
                        ids.add(Long.valueOf(i));
                    }
                } catch (Throwable t) {
                    CloseableKt.closeFinally(c, t);
                    throw t;
                }
                c.close();
            }
            Iterator it = ids.iterator();
            while (it.hasNext()) {
                long recordId = ((Number) it.next()).longValue();
                String[] strArray = new String[1];
                String s = String.valueOf(recordId);
                strArray[0] = s;
                Cursor c = db.rawQuery("SELECT dosya FROM kayit_foto WHERE kayit_id = ?", strArray);
                try {
                    while (c.moveToNext()) {
                        String path = c.getString(0);
                        try {
                            String path1 = path;
                            File file = new File(path1);
                            // The boolean result of delete is ignored, so a missing or locked file
                            // is passed over without notice.
                            file.delete();
                        } catch (Exception e) {
                            // a photo that cannot be deleted is skipped
                        }
                    }
                } catch (Throwable t) {
                    CloseableKt.closeFinally(c, t);
                    throw t;
                }
                c.close();
                // Photo rows are removed only after deletion of each of their files has been
                // attempted.
                db.delete("kayit_foto", "kayit_id = ?", new String[]{String.valueOf(recordId)});
                db.delete("kontrol", "kayit_id = ?", new String[]{String.valueOf(recordId)});
                ContentValues values = new ContentValues();
                values.put("notlar", "[KVKK Süresi Dolan Veri Silindi]");
                values.put("park_yeri", "");
                values.put("anahtar_askisi", "");
                db.update("kayit", values, "id = ?", new String[]{String.valueOf(recordId)});
                // Counts records, not files. For example, three expired records give "Purged
                // personal data for 3 record(s)" even if none of them had photos.
                purged++;
            }
            // Unsent messages stay no matter how old they are.
            db.delete("mesaj_kuyruk", "durum = 'GONDERILDI' AND gonderilme_zamani < ?", new String[]{String.valueOf(cutoffTime)});
            db.setTransactionSuccessful();
        } catch (Throwable th) {
            // A failure ends the transaction without setTransactionSuccessful, so every row change
            // rolls back. Photo files already deleted stay deleted.
            db.endTransaction();
            throw th;
        }
        db.endTransaction();
        Toast.makeText(activity, LocalizedText.pick(purged + " adet eski kaydın kişisel verileri temizlendi", "Purged personal data for " + purged + " record(s)"), 1).show();
        // Recreating the activity rebuilds the screen from the purged data.
        activity.recreate();
        return Unit.INSTANCE;
    }
}
