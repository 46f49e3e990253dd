/*
 * Robolectric tests of AppDatabase against real SQLite files. One test round-trips a YIKAMA and an
 * OTOPARK record through services, status changes, checkout, cash rows, credit debt and vehicle
 * history. The other test damages the database file twice and checks what the corruption handler
 * keeps. The @Before maintenance call runs first, so getInstance hands out an instance on the
 * current test's files.
 */
package data;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.ui.DatabaseCorruptionHandler;
import app.ui.Debtor;
import app.ui.MaintenanceTask;
import app.ui.ParkingRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void closeShared() {
        new MaintenanceTask(3).invoke(); // static instance outlives Robolectric's per-test files
    }

    /**
     * Inserts a BEKLIYOR record entered at 1_000_000 ms with an advance marked NAKIT; an advance
     * of 0 means none was paid.
     */
    private long newRecord(AppDatabase db, long vehicleId, String mode, long advance) {
        ContentValues v = new ContentValues();
        v.put("arac_id", vehicleId);
        v.put("giris_zamani", 1_000_000L);
        v.put("durum", "BEKLIYOR");
        v.put("mod", mode);
        v.put("pesin_kurus", advance);
        v.put("pesin_tur", "NAKIT");
        return db.getWritableDb().insert("kayit", null, v);
    }

    @Test
    public void recordServicesPaymentAndDebtRoundTrip() {
        AppDatabase db = AppDatabase.Companion.getInstance(ctx);
        // Holder.get must return the very instance getInstance made.
        assertSame(db, AppDatabase.Holder.get(ctx));
        long customer = db.findOrCreateCustomer("Ali", "0532-123 45 67", "");
        long vehicle = db.findOrCreateVehicle("34 abc 123", "Fiat", "Beyaz", customer);
        long id = newRecord(db, vehicle, "YIKAMA", 5000L);
        // The services add up to 36000 + 10000 = 46000 kurus, the total checked after checkout.
        AppDatabase.addService(db, id, null, "Dış Yıkama", 36000L);
        AppDatabase.addService(db, id, null, "Cam Suyu", 10000L);
        // BEKLIYOR to YIKAMADA is accepted, but YIKAMADA straight to TESLIM_EDILDI throws
        // IllegalStateException; checkout still ends the record as TESLIM_EDILDI.
        db.updateStatus(id, "YIKAMADA");
        try {
            db.updateStatus(id, "TESLIM_EDILDI");
            fail("invalid move accepted");
        } catch (IllegalStateException expected) {
        }
        db.checkout(id, 4_600_000L, 46000L, 46000L, "NAKIT", "");
        ParkingRecord r = db.findRecord(id);
        assertEquals("TESLIM_EDILDI", r.status);
        assertEquals(46000L, r.totalKurus);
        assertEquals(2, db.listServices(id).size());
        // The record's cash rows sum to the 46000 charged minus the 5000 advance.
        android.database.Cursor c = db.getWritableDb().rawQuery("SELECT SUM(tutar_kurus) FROM kasa_hareket WHERE kayit_id = ?", new String[]{"" + id});
        c.moveToFirst();
        assertEquals(41000L, c.getLong(0)); // the 5000 advance is netted out
        c.close();

        long id2 = newRecord(db, vehicle, "OTOPARK", 0L);
        // A credit of 20000 kurus closes the OTOPARK record as CIKTI and becomes both the
        // customer's debt and the first debtor's balance.
        AppDatabase.addCredit(db, id2, customer, 20000L, 2_000_000L);
        assertEquals("CIKTI", db.findRecord(id2).status);
        assertEquals(20000L, db.getTotalDebt(customer));
        Debtor d = (Debtor) db.listDebtors().get(0);
        assertEquals(20000L, d.balanceKurus);
        // The plate typed as "34 abc 123" is found as 34ABC123 and counts both records.
        assertEquals(2, db.getVehicleHistory("34ABC123").totalVisits);
    }

    @Test
    public void corruptFileIsRepairedOrRemoved() throws Exception {
        // A readable file with rows: the rebuilt copy passes integrity_check and replaces it.
        AppDatabase db = AppDatabase.Companion.getInstance(ctx);
        // One open record is written, then the shared instance is released so the file can be
        // opened directly.
        long vehicle = db.findOrCreateVehicle("06XY99", "", "", null);
        newRecord(db, vehicle, "OTOPARK", 0L);
        new MaintenanceTask(3).invoke();
        File file = ctx.getDatabasePath("otopark_yikama.db");
        // Calling the handler on the intact file rebuilds it, leaves no .onarim copy and keeps the
        // one open record.
        new DatabaseCorruptionHandler(ctx).onCorruption(SQLiteDatabase.openDatabase(file.getPath(), null, 0));
        assertFalse(new File(file.getPath() + ".onarim").exists());
        assertEquals(1, AppDatabase.listOpenRecords(AppDatabase.Companion.getInstance(ctx)).size());

        // Not a database at all: SQLite calls the handler on open, nothing is salvaged, the
        // files go and a fresh database is created; a backup of the bad file is kept.
        new MaintenanceTask(3).invoke();
        // A file of one repeated byte is not an SQLite database; the -wal file is deleted so
        // nothing of the old database stays beside it.
        byte[] junk = new byte[8192];
        Arrays.fill(junk, (byte) 7);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(junk);
        }
        new File(file.getPath() + "-wal").delete();
        // Opening triggers the handler. The result has no records and a seeded catalog of 9
        // services, and a backup whose name contains _bozuk_ is kept in files/db_yedek.
        AppDatabase fresh = AppDatabase.Companion.getInstance(ctx);
        assertEquals(0, AppDatabase.listOpenRecords(fresh).size());
        assertEquals(9, fresh.listServiceCatalog().size());
        assertFalse(new File(file.getPath() + ".onarim").exists());
        String[] backups = new File(ctx.getFilesDir(), "db_yedek").list();
        assertTrue(Arrays.stream(backups).anyMatch(n -> n.contains("_bozuk_")));
    }
}
