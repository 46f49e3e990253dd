/*
 * Stores and reads parking and wash records, vehicles, customers, services, inspections, photos,
 * cash entries and credit entries in a local SQLite database held by one open helper. Every read
 * and write goes through getWritableDb. Each record query selects the same column list joining
 * kayit, arac and musteri, and each turns rows into ParkingRecord through readRecord, so that list
 * and readRecord's indexes must change together. Writes are chained: addService recalculates the
 * record total after each insert, checkout adds kasa_hareket entries through insertCashEntry, and
 * addCredit runs checkout, the vehicle link and insertDebt inside one transaction. Cursors are
 * closed after reading, and closed with the error attached when reading throws.
 */
package data;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import format.StringFormat;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import app.util.LocalizedText;
import app.ui.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AppDatabase {
    public static final DialogHelper Companion = new DialogHelper();
    public static final DialogHelper lock = Companion, Holder = Companion;
    public static volatile AppDatabase instance;
    /**
     * Holds the helper for the database file; this class keeps no database reference of its own
     * and asks this helper on every getWritableDb call.
     */
    public final ParkingDatabaseHelper openHelper;

    public AppDatabase(Context context) {
        super();
        // Opens the helper for the file named here with schema version 6, passing a corruption
        // handler built from the same context.
        ParkingDatabaseHelper helper = new ParkingDatabaseHelper(context, "otopark_yikama.db", null, 6, new DatabaseCorruptionHandler(context));
        this.openHelper = helper;
    }

    // Columns 15..19 are optional so that rows from older schemas can still be read.
    public static ParkingRecord readRecord(Cursor cursor) {
        // Indexes 0 to 14 must match the shared SELECT list used by findRecord, findOpenRecord,
        // listOpenRecords, listRecentExits and getVehicleHistory; reordering that list without
        // changing these reads puts values into the wrong fields.
        long id = cursor.getLong(0);
        long vehicleId = cursor.getLong(1);
        String plateNorm = cursor.getString(2);
        Intrinsics.checkNotNullExpressionValue(plateNorm, "getString(...)");
        String brandModel = cursor.getString(3);
        // advanceType stays empty unless column 19 exists and is non-null further down.
        String advanceType = "";
        if(brandModel == null) {
            brandModel = "";
        }

        // Columns 4 to 6 come from the LEFT JOIN on musteri, so a vehicle with no customer gives
        // null id, name and phone, kept as nulls rather than defaults.
        Long customerId = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
        String customerName = cursor.isNull(5) ? null : cursor.getString(5);
        String customerPhone = null;
        if(!cursor.isNull(6)) {
            customerPhone = cursor.getString(6);
        }

        // exitTime is read with getLong and no null check, so getVehicleHistory only trusts it
        // when it is later than entryTime.
        long entryTime = cursor.getLong(7);
        long exitTime = cursor.getLong(8);
        String status = cursor.getString(9);
        Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
        String mode = cursor.getString(10);
        Intrinsics.checkNotNullExpressionValue(mode, "getString(...)");
        long totalKurus = cursor.getLong(11);
        long paidKurus = cursor.getLong(12);
        String paymentType = cursor.getString(13);
        if(paymentType == null) {
            paymentType = "";
        }

        String notes = cursor.getString(14);
        if(notes == null) {
            notes = "";
        }

        String parkingSpot;
        // Each optional column is checked for both presence and NULL; for example a 15-column
        // cursor yields spot "", hook "", 0 minutes, 0 advance and advance type "".
        if(cursor.getColumnCount() > 15 && !cursor.isNull(15)) {
            parkingSpot = cursor.getString(15);
        }
        else {
            parkingSpot = "";
        }

        Intrinsics.checkNotNull(parkingSpot);
        String keyHook;
        if(cursor.getColumnCount() > 16 && !cursor.isNull(16)) {
            keyHook = cursor.getString(16);
        }
        else {
            keyHook = "";
        }

        Intrinsics.checkNotNull(keyHook);
        // Missing or NULL stay estimate and advance become zero, which checkout then treats as no
        // advance to deduct or refund.
        int estimatedStayMinutes = cursor.getColumnCount() > 17 && !cursor.isNull(17) ? cursor.getInt(17) : 0;
        long advanceKurus = cursor.getColumnCount() > 18 && !cursor.isNull(18) ? cursor.getLong(18) : 0L;
        if(cursor.getColumnCount() > 19 && !cursor.isNull(19)) {
            advanceType = cursor.getString(19);
        }

        Intrinsics.checkNotNull(advanceType);
        return new ParkingRecord(id, vehicleId, plateNorm, brandModel, customerId, customerName, customerPhone, entryTime, exitTime, status, mode, totalKurus, paidKurus, paymentType, notes, parkingSpot, keyHook, estimatedStayMinutes, advanceKurus, advanceType);
    }

    /**
     * Inserts one kayit_hizmet row and then rewrites the record's toplam_kurus as the sum of all
     * its service prices; there is no transaction, so a failure in the recalculation leaves the
     * new row with the old total.
     */
    public static void addService(AppDatabase appDatabase, long recordId, Long serviceId, String serviceName, long priceKurus) {
        SQLiteDatabase database = appDatabase.getWritableDb();
        ContentValues values = new ContentValues();
        values.put("kayit_id", recordId);
        // A null serviceId leaves hizmet_id unset, and listServices reads such a row back with a
        // null serviceId.
        if(serviceId != null) {
            values.put("hizmet_id", serviceId);
        }

        values.put("hizmet_adi", StringsKt.trim(serviceName).toString());
        values.put("fiyat_kurus", priceKurus);
        // Every row added here gets status TAMAMLANDI and empty notes.
        values.put("durum", "TAMAMLANDI");
        values.put("notlar", StringsKt.trim("").toString());
        database.insert("kayit_hizmet", null, values);
        // The total is recomputed from scratch, so any total written earlier, for example by
        // checkout, is replaced by the service sum.
        appDatabase.recalculateTotal(recordId);
    }

    /**
     * Closes a record on credit: amount must be positive and the record must exist, both checked
     * before any write.
     */
    public static void addCredit(AppDatabase appDatabase, long recordId, long customerId, long amountKurus, long now) {
        if(amountKurus <= 0L) {
            throw new IllegalArgumentException("Veresiye tutar\u0131 s\u0131f\u0131rdan b\u00fcy\u00fck olmal\u0131");
        }

        ParkingRecord record = appDatabase.findRecord(recordId);
        if(record == null) {
            throw new IllegalStateException("Kay\u0131t bulunamad\u0131: " + recordId);
        }

        // Writes between beginTransaction and endTransaction commit only if
        // setTransactionSuccessful is reached; an exception from checkout, the vehicle update or
        // insertDebt skips it and endTransaction rolls the writes back.
        appDatabase.getWritableDb().beginTransaction();
        try {
            // checkout gets total = amountKurus, paid 0 and payment VERESIYE; since VERESIYE is
            // not NAKIT or KART, no incoming cash is logged, and an advance taken in NAKIT or KART
            // is logged as a negative entry (advance 5000, amount 20000 gives total 20000, paid 0,
            // cash -5000).
            appDatabase.checkout(recordId, now, amountKurus, 0L, "VERESIYE", "");
            // The customer is linked to the vehicle only when the vehicle has none; a vehicle
            // already tied to another customer keeps that link.
            if(record.customerId == null) {
                SQLiteDatabase database = appDatabase.getWritableDb();
                ContentValues values = new ContentValues();
                values.put("musteri_id", customerId);

                database.update("arac", values, "id = ?", new String[]{String.valueOf(record.vehicleId)});
            }

            // The full amount is stored as a positive BORC row, which raises the balance
            // getTotalDebt and listDebtors compute for this customer.
            appDatabase.insertDebt(customerId, amountKurus, now, recordId, "BORC", "VERESIYE", record.plateNorm + " " + record.mode);
            appDatabase.getWritableDb().setTransactionSuccessful();
        }
        finally {
            appDatabase.getWritableDb().endTransaction();
        }
    }

    /**
     * Open means any status other than TESLIM_EDILDI, IPTAL and CIKTI; records come back oldest
     * entry first.
     */
    public static ArrayList listOpenRecords(AppDatabase appDatabase) {
        ArrayList records = new ArrayList();
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT \nk.id, k.arac_id, a.plaka_norm, a.marka_model, a.musteri_id, m.ad, m.telefon,\nk.giris_zamani, k.cikis_zamani, k.durum, k.mod, k.toplam_kurus, k.odenen_kurus, k.odeme_turu, k.notlar,\nk.park_yeri, k.anahtar_askisi, k.tahmini_kalis_dk, k.pesin_kurus, k.pesin_tur\n\nFROM kayit k\nJOIN arac a ON k.arac_id = a.id\nLEFT JOIN musteri m ON a.musteri_id = m.id\nWHERE k.durum NOT IN ('TESLIM_EDILDI', 'IPTAL', 'CIKTI')");
        // args is always empty, so the query has no placeholders to bind.
        ArrayList args = new ArrayList();
        builder.append(" ORDER BY k.giris_zamani ASC");
        Cursor cursor = appDatabase.getWritableDb().rawQuery(builder.toString(), ((String[])args.toArray(new String[0])));
        try {
            while (cursor.moveToNext()) {
                ParkingRecord record = AppDatabase.readRecord(cursor);
                records.add(record);
            }
        }
        catch(Throwable throwable) {
            // closeFinally closes the cursor and attaches any close failure to the original error
            // before it is rethrown; on success the cursor is closed after the loop.
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return records;
    }

    /**
     * The plate is normalized the same way stored plaka_norm values are, so spacing or case
     * differences in the input do not matter.
     */
    public static boolean hasActiveSubscription(AppDatabase appDatabase, String rawPlate) {
        long now = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(rawPlate, "rawPlate");
        String plateNorm = PlateUtils.normalize(rawPlate);
        // A subscription counts only if it is active and now lies between start and end, both ends
        // inclusive; LIMIT 1 with moveToFirst turns the query into a yes or no.
        Cursor cursor = appDatabase.getWritableDb().rawQuery("SELECT ab.id FROM abone ab\nJOIN arac a ON ab.arac_id = a.id\nWHERE a.plaka_norm = ? AND ab.aktif = 1 AND ab.baslangic_zamani <= ? AND ab.bitis_zamani >= ?\nLIMIT 1", new String[]{plateNorm, String.valueOf(now), String.valueOf(now)});
        boolean found;
        try {
            found = cursor.moveToFirst();
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return found;
    }

    /**
     * Sums all service prices for the record and writes the result to toplam_kurus.
     */
    public final void recalculateTotal(long recordId) {
        long total;
        // COALESCE turns the NULL sum of an empty set into 0, so a record with no services gets
        // total 0; for example services of 15000 and 5000 write 20000.
        Cursor cursor = this.getWritableDb().rawQuery("SELECT COALESCE(SUM(fiyat_kurus), 0) FROM kayit_hizmet WHERE kayit_id = ?", new String[]{String.valueOf(recordId)});
        try {
            total = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        ContentValues values = new ContentValues();
        values.put("toplam_kurus", total);
        this.getWritableDb().update("kayit", values, "id = ?", new String[]{String.valueOf(recordId)});
    }

    /**
     * Text fields are trimmed before storage; the two int flags are stored as given.
     */
    public final void insertInspection(long recordId, String tireFront, String tireRear, int windshieldWater, int oilStatus, String notes, String damagePointsJson) {
        ContentValues values = new ContentValues();
        values.put("kayit_id", recordId);
        values.put("lastik_on", StringsKt.trim(tireFront).toString());
        values.put("lastik_arka", StringsKt.trim(tireRear).toString());
        values.put("cam_suyu", windshieldWater);
        values.put("yag_durum", oilStatus);
        values.put("notlar", StringsKt.trim(notes).toString());
        values.put("hasar_noktalari", StringsKt.trim(damagePointsJson).toString());
        // A row that violates a uniqueness constraint replaces the existing one instead of
        // failing.
        this.getWritableDb().insertWithOnConflict("kontrol", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Creates an inspection row with blank fields and these damage points when none exists,
     * otherwise changes only hasar_noktalari on the existing row.
     */
    public final void setDamageNotes(long recordId, String damagePointsJson) {
        if(this.findInspection(recordId) == null) {
            // The return keeps the update below from running on the row just inserted.
            this.insertInspection(recordId, "", "", 0, 0, "", damagePointsJson);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("hasar_noktalari", StringsKt.trim(damagePointsJson).toString());
        // The update matches by kayit_id, so every kontrol row for the record is changed, while
        // findInspection reads only the first.
        this.getWritableDb().update("kontrol", values, "kayit_id = ?", new String[]{String.valueOf(recordId)});
    }

    /**
     * Finds up to 50 customers whose name or phone contains the trimmed query, ordered by name.
     */
    public final ArrayList searchCustomers(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        String[] args = new String[2];
        // The same pattern is bound to both placeholders; an empty query becomes "%%", matching
        // every non-null name or phone, and any % or _ typed by the user acts as a wildcard.
        args[1] = args[0] = StringFormat.concat("%", StringsKt.trim(query).toString(), "%");
        ArrayList customers = new ArrayList();
        Cursor cursor = this.getWritableDb().rawQuery("SELECT id, ad, telefon, notlar, mesaj_izni, olusturma_zamani FROM musteri WHERE ad LIKE ? OR telefon LIKE ? ORDER BY ad ASC LIMIT 50", args);
        try {
            while(cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                // A NULL ad, telefon or notlar makes these checks throw; findOrCreateCustomer
                // always writes all three.
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String phone = cursor.getString(2);
                Intrinsics.checkNotNullExpressionValue(phone, "getString(...)");
                String notes = cursor.getString(3);
                Intrinsics.checkNotNullExpressionValue(notes, "getString(...)");
                boolean messageConsent = cursor.getInt(4) == 1;
                long createTime = cursor.getLong(5);
                customers.add(new Customer(id, name, phone, notes, messageConsent, createTime));
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return customers;
    }

    /**
     * Stored as 1 or 0; readers treat only 1 as consent.
     */
    public final void setMessageConsent(long customerId, boolean allowed) {
        ContentValues values = new ContentValues();
        values.put("mesaj_izni", allowed ? 1 : 0);
        this.getWritableDb().update("musteri", values, "id = ?", new String[]{String.valueOf(customerId)});
    }

    // Parking records may switch to any status; other modes must follow the allowed transitions.
    public final void updateStatus(long id, String status) {
        ParkingRecord record = this.findRecord(id);
        if(record == null) {
            throw new IllegalStateException("Kay\u0131t bulunamad\u0131: " + id);
        }

        // The current status comes from a fresh read, so the transition check uses the stored
        // value, not one held by the caller.
        String currentStatus = record.status;
        boolean isParking = record.mode.equals("OTOPARK");
        if(isParking) {
            ContentValues values = new ContentValues();
            values.put("durum", status);
            this.getWritableDb().update("kayit", values, "id = ?", new String[]{String.valueOf(id)});
        }
        else {
            // statusMap maps a current status to the set it may move to; a status missing from the
            // map gets an empty set, so every change away from it is rejected with the current and
            // requested status in the message.
            Map statusMap = VehicleStatus.statusMap;
            Set allowedStatuses = (Set)statusMap.get(currentStatus);
            if(allowedStatuses == null) {
                allowedStatuses = SetsKt.emptySet();
            }

            // A change to the same status succeeds only if the set for that status contains it.
            if(allowedStatuses.contains(status)) {
                ContentValues values = new ContentValues();
                values.put("durum", status);
                this.getWritableDb().update("kayit", values, "id = ?", new String[]{String.valueOf(id)});
                return;
            }

            throw new IllegalStateException(StringFormat.concat("Ge\u00e7ersiz durum ge\u00e7i\u015fi: ", currentStatus, " -> ", status));
        }
    }

    /**
     * Amounts are stored with the sign given; checkout passes negative amounts for advance refunds
     * under the same GIRIS direction.
     */
    public final void insertCashEntry(Long recordId, String direction, String paymentType, long amountKurus, String description, long time) {
        Intrinsics.checkNotNullParameter(paymentType, "paymentType");
        Intrinsics.checkNotNullParameter(description, "description");
        ContentValues values = new ContentValues();
        // A null recordId leaves kayit_id unset for entries not tied to a record.
        if(recordId != null) {
            values.put("kayit_id", recordId);
        }

        values.put("tur", direction);
        values.put("odeme_turu", paymentType);
        values.put("tutar_kurus", amountKurus);
        values.put("aciklama", StringsKt.trim(description).toString());
        values.put("zaman", time);
        this.getWritableDb().insert("kasa_hareket", null, values);
    }

    /**
     * Face and stage are stored lower-cased, and listPhotos lower-cases its stage filter too, so
     * filtering ignores case.
     */
    public final void insertPhoto(long recordId, String face, String stage, String file, boolean skipped) {
        Intrinsics.checkNotNullParameter(face, "yuz");
        ContentValues values = new ContentValues();
        values.put("kayit_id", recordId);
        String lowerFace = face.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerFace, "toLowerCase(...)");
        values.put("yuz", lowerFace);
        String lowerStage = stage.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerStage, "toLowerCase(...)");
        values.put("asama", lowerStage);
        values.put("dosya", file);
        values.put("zaman", System.currentTimeMillis());
        values.put("atlandi", skipped ? 1 : 0);
        this.getWritableDb().insert("kayit_foto", null, values);
    }

    // Averages the durations (ms) in the first column; null unless at least minSamples rows give a positive minute value.
    public final Pair<Integer, Integer> queryAverageStay(String sql, String[] args, int minSamples) {
        // The caller supplies both SQL and args; only the first column of each row is read.
        Cursor cursor = this.getWritableDb().rawQuery(sql, args);
        long totalMillis = 0L;
        int samples = 0;
        try {
            while(cursor.moveToNext()) {
                totalMillis += cursor.getLong(0);
                ++samples;
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        if(samples >= minSamples) {
            // Two integer divisions truncate: three rows totalling 5,400,000 ms give 1,800,000 ms
            // each and 30 minutes; an average under 60,000 ms gives 0 and the method returns null.
            int averageMinutes = (int)(totalMillis / ((long)samples) / 60000L);
            if(averageMinutes > 0) {
                return new Pair<>(averageMinutes, samples);
            }
        }

        return null;
    }

    /**
     * Closes a record and logs the cash movement; the record update and the cash entry are
     * separate writes unless the caller wraps them in a transaction, as addCredit does.
     */
    public final void checkout(long id, long exitTime, long totalKurus, long paidKurus, String paymentType, String notes) {
        Intrinsics.checkNotNullParameter(paymentType, "paymentType");
        Intrinsics.checkNotNullParameter(notes, "notes");
        ParkingRecord record = this.findRecord(id);
        if(record == null) {
            throw new IllegalStateException("Kay\u0131t bulunamad\u0131: " + id);
        }

        String advanceType = record.advanceType;
        String mode = record.mode;
        String plateNorm = record.plateNorm;
        // OTOPARK records close as CIKTI and all others as TESLIM_EDILDI; both drop out of the
        // open lists and appear in listRecentExits.
        String newStatus = mode.equals("OTOPARK") ? "CIKTI" : "TESLIM_EDILDI";
        ContentValues values = new ContentValues();
        values.put("cikis_zamani", exitTime);
        values.put("durum", newStatus);
        values.put("toplam_kurus", totalKurus);
        values.put("odenen_kurus", paidKurus);
        values.put("odeme_turu", paymentType);
        // Blank notes leave the stored notes unchanged instead of clearing them.
        if(!StringsKt.isBlank(notes)) {
            values.put("notlar", StringsKt.trim(notes).toString());
        }

        this.getWritableDb().update("kayit", values, "id = ?", new String[]{String.valueOf(id)});
        long advanceKurus = record.advanceKurus;
        // Only NAKIT and KART payments log incoming cash; all other types fall through to the
        // advance refund check at the end.
        if(CollectionsKt.listOf(new String[]{"NAKIT", "KART"}).contains(paymentType)) {
            // delta is the payment minus the advance already held: paid 30000 with advance 10000
            // logs 20000 with the deducted-advance suffix, and with no advance the whole payment
            // is logged without the suffix.
            long delta = paidKurus - advanceKurus;
            if(delta > 0L) {
                String suffix = advanceKurus > 0L ? " (pe\u015fin d\u00fc\u015f\u00fcld\u00fc)" : "";
                this.insertCashEntry(id, "GIRIS", paymentType, delta, plateNorm + " " + mode + " Tahsilat\u0131" + suffix, exitTime);
                return;
            }

            // When paid is below the advance and the advance was NAKIT or KART, the difference is
            // logged as a negative entry under the advance's payment type (paid 5000, advance 8000
            // gives -3000); a delta of exactly zero logs nothing.
            if(delta < 0L && CollectionsKt.listOf(new String[]{"NAKIT", "KART"}).contains(advanceType)) {
                this.insertCashEntry(id, "GIRIS", advanceType, delta, plateNorm.concat(" pe\u015fin iade"), exitTime);
            }

            return;
        }

        // For other payment types the whole advance is logged as a negative entry, provided it was
        // taken in NAKIT or KART.
        if(advanceKurus > 0L && CollectionsKt.listOf(new String[]{"NAKIT", "KART"}).contains(advanceType)) {
            this.insertCashEntry(id, "GIRIS", advanceType, -advanceKurus, plateNorm.concat(" pe\u015fin iade"), exitTime);
        }
    }

    /**
     * Sums every veresiye row for the customer whatever its tur, so the balance depends on the
     * sign each row was stored with; insertDebt stores amounts as given.
     */
    public final long getTotalDebt(long customerId) {
        long total;
        Cursor cursor = this.getWritableDb().rawQuery("SELECT COALESCE(SUM(tutar_kurus),0) FROM veresiye WHERE musteri_id = ?", new String[]{String.valueOf(customerId)});
        try {
            total = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        // closeFinally with a null cause simply closes the cursor.
        CloseableKt.closeFinally(cursor, null);
        return total;
    }

    /**
     * Lists customers with a positive credit balance, largest first, each with the time of their
     * latest veresiye row.
     */
    public final ArrayList listDebtors() {
        ArrayList debtors = new ArrayList();
        // The inner join drops rows whose customer no longer exists, and HAVING on the bakiye
        // alias removes customers whose rows net to zero or less.
        Cursor cursor = this.getWritableDb().rawQuery("SELECT m.id, m.ad, m.telefon, SUM(v.tutar_kurus) AS bakiye, MAX(v.zaman)\nFROM veresiye v JOIN musteri m ON v.musteri_id = m.id\nGROUP BY m.id HAVING bakiye > 0 ORDER BY bakiye DESC", null);
        try {
            while(cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String phone = cursor.getString(2);
                Intrinsics.checkNotNullExpressionValue(phone, "getString(...)");
                long balance = cursor.getLong(3);
                long lastTime = cursor.getLong(4);
                debtors.add(new Debtor(id, name, phone, balance, lastTime));
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return debtors;
    }

    // Falls back to a look-alike character match over the open records when the exact plate is not found.
    public final ParkingRecord findOpenRecord(String rawPlate) {
        // Returns the newest open record for the plate, or null when none or several records
        // match.
        Intrinsics.checkNotNullParameter(rawPlate, "rawPlate");
        String plateNorm = PlateUtils.normalize(rawPlate);
        // The exact match takes the highest id among open records, so with two open records for
        // one plate the later one wins.
        Cursor cursor = this.getWritableDb().rawQuery("SELECT \nk.id, k.arac_id, a.plaka_norm, a.marka_model, a.musteri_id, m.ad, m.telefon,\nk.giris_zamani, k.cikis_zamani, k.durum, k.mod, k.toplam_kurus, k.odenen_kurus, k.odeme_turu, k.notlar,\nk.park_yeri, k.anahtar_askisi, k.tahmini_kalis_dk, k.pesin_kurus, k.pesin_tur\n\nFROM kayit k\nJOIN arac a ON k.arac_id = a.id\nLEFT JOIN musteri m ON a.musteri_id = m.id\nWHERE a.plaka_norm = ? AND k.durum NOT IN ('TESLIM_EDILDI', 'IPTAL', 'CIKTI')\nORDER BY k.id DESC LIMIT 1", new String[]{plateNorm});
        ParkingRecord found = null;
        try {
            if(cursor.moveToFirst()) {
                found = AppDatabase.readRecord(cursor);
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        if(found != null) {
            return found;
        }

        // The fallback maps both the input and each open record's plate through fixLookalikes and
        // compares the results, reading every open record.
        String fixedPlate = PlateUtils.fixLookalikes(plateNorm);
        ArrayList matches = new ArrayList();
        for(Object item: AppDatabase.listOpenRecords(this)) {
            ParkingRecord record = (ParkingRecord)item;
            if(Intrinsics.areEqual(PlateUtils.fixLookalikes(record.plateNorm), fixedPlate)) {
                matches.add(item);
            }
        }

        // Two or more look-alike matches are ambiguous and return null, as does none.
        return matches.size() == 1 ? ((ParkingRecord)matches.get(0)) : null;
    }

    /**
     * Returns an existing customer id when the cleaned phone is already stored, otherwise inserts
     * a new customer.
     */
    public final long findOrCreateCustomer(String name, String phone, String note) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Spaces and hyphens are removed after trimming, so " 12 34-56 " is looked up and stored
        // as "123456".
        String cleanPhone = StringsKt.replace(StringsKt.replace(StringsKt.trim(phone).toString(), " ", "", false), "-", "", false);
        // An empty phone skips the lookup, so each call without a phone inserts a new customer; a
        // found customer keeps its stored name and notes.
        if(cleanPhone.length() > 0) {
            Cursor cursor = this.getWritableDb().rawQuery("SELECT id FROM musteri WHERE telefon = ? LIMIT 1", new String[]{cleanPhone});
            boolean found;
            long existingId = 0L;
            try {
                found = cursor.moveToFirst();
                if(found) {
                    existingId = cursor.getLong(0);
                }
            }
            catch(Throwable throwable) {
                CloseableKt.closeFinally(cursor, throwable);
                throw throwable;
            }

            cursor.close();
            if(found) {
                return existingId;
            }
        }

        ContentValues values = new ContentValues();
        String trimmedName = StringsKt.trim(name).toString();
        // A blank name is replaced by a default name chosen through LocalizedText.
        if(trimmedName.length() == 0) {
            trimmedName = LocalizedText.pick("\u0130simsiz M\u00fc\u015fteri", "Unnamed Customer");
        }

        values.put("ad", trimmedName);
        values.put("telefon", cleanPhone);
        values.put("notlar", StringsKt.trim(note).toString());
        values.put("mesaj_izni", 0);
        values.put("olusturma_zamani", System.currentTimeMillis());
        // Returns the new row id from insert, which SQLiteDatabase reports as -1 if the insert
        // fails.
        return this.getWritableDb().insert("musteri", null, values);
    }

    /**
     * Returns the id of the vehicle with this normalized plate, inserting one if absent; an empty
     * normalized plate throws before any query.
     */
    public final long findOrCreateVehicle(String rawPlate, String brandModel, String color, Long customerId) {
        Intrinsics.checkNotNullParameter(brandModel, "brandModel");
        Intrinsics.checkNotNullParameter(color, "color");
        String plateNorm = PlateUtils.normalize(rawPlate);
        // The check runs on the normalized form, so input that normalizes to nothing is rejected
        // too.
        if(plateNorm.length() <= 0) {
            throw new IllegalArgumentException("Plaka bo\u015f olamaz");
        }

        Cursor cursor = this.getWritableDb().rawQuery("SELECT id, musteri_id FROM arac WHERE plaka_norm = ? LIMIT 1", new String[]{plateNorm});
        boolean found;
        long vehicleId = 0L;
        try {
            found = cursor.moveToFirst();
            if(found) {
                vehicleId = cursor.getLong(0);
                Long existingCustomerId = cursor.isNull(1) ? null : cursor.getLong(1);
                // An existing vehicle is updated only when a different, non-null customer is
                // given; then non-blank brand and colour are written too, and otherwise none of
                // them change.
                if(customerId != null) {
                    long newCustomerId = customerId.longValue();
                    if(existingCustomerId == null || existingCustomerId.longValue() != newCustomerId) {
                        ContentValues values = new ContentValues();
                        values.put("musteri_id", customerId);
                        if(!StringsKt.isBlank(brandModel)) {
                            values.put("marka_model", StringsKt.trim(brandModel).toString());
                        }

                        if(!StringsKt.isBlank(color)) {
                            values.put("renk", StringsKt.trim(color).toString());
                        }

                        this.getWritableDb().update("arac", values, "id = ?", new String[]{String.valueOf(vehicleId)});
                    }
                }
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        if(found) {
            return vehicleId;
        }

        ContentValues newValues = new ContentValues();
        newValues.put("plaka_norm", plateNorm);
        // The raw plate is kept trimmed and upper-cased with Locale.ROOT next to the normalized
        // form used for lookups.
        String rawUpper = StringsKt.trim(rawPlate).toString().toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(rawUpper, "toUpperCase(...)");
        newValues.put("plaka_ham", rawUpper);
        newValues.put("marka_model", StringsKt.trim(brandModel).toString());
        newValues.put("renk", StringsKt.trim(color).toString());
        if(customerId != null) {
            newValues.put("musteri_id", customerId);
        }

        return this.getWritableDb().insert("arac", null, newValues);
    }

    /**
     * Returns the first kontrol row for the record, or null; setDamageNotes uses that null to
     * choose between insert and update.
     */
    public final Checklist findInspection(long recordId) {
        Cursor cursor = this.getWritableDb().rawQuery("SELECT id, kayit_id, lastik_on, lastik_arka, cam_suyu, yag_durum, notlar, hasar_noktalari FROM kontrol WHERE kayit_id = ?", new String[]{String.valueOf(recordId)});
        Checklist checklist = null;
        try {
            if(cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                long checklistRecordId = cursor.getLong(1);
                String tireFront = cursor.getString(2);
                if(tireFront == null) {
                    tireFront = "";
                }

                String tireRear = cursor.getString(3);
                if(tireRear == null) {
                    tireRear = "";
                }

                int windshieldWater = cursor.getInt(4);
                int oilStatus = cursor.getInt(5);
                String notes = cursor.getString(6);
                if(notes == null) {
                    notes = "";
                }

                String damagePointsJson;
                // A missing or NULL damage column becomes "[]", so callers always get JSON array
                // text.
                if(cursor.getColumnCount() > 7 && !cursor.isNull(7)) {
                    damagePointsJson = cursor.getString(7);
                }
                else {
                    damagePointsJson = "[]";
                }

                Intrinsics.checkNotNull(damagePointsJson);
                checklist = new Checklist(id, checklistRecordId, tireFront, tireRear, windshieldWater, oilStatus, notes, damagePointsJson);
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return checklist;
    }

    /**
     * Returns null when no customer has this id.
     */
    public final Customer findCustomer(long customerId) {
        Cursor cursor = this.getWritableDb().rawQuery("SELECT id, ad, telefon, notlar, mesaj_izni, olusturma_zamani FROM musteri WHERE id = ?", new String[]{String.valueOf(customerId)});
        Customer customer = null;
        try {
            if(cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                // A NULL telefon or notlar makes these checks throw; findOrCreateCustomer always
                // stores both.
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String phone = cursor.getString(2);
                Intrinsics.checkNotNullExpressionValue(phone, "getString(...)");
                String notes = cursor.getString(3);
                Intrinsics.checkNotNullExpressionValue(notes, "getString(...)");
                boolean messageConsent = cursor.getInt(4) == 1;
                long createTime = cursor.getLong(5);
                customer = new Customer(id, name, phone, notes, messageConsent, createTime);
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        CloseableKt.closeFinally(cursor, null);
        return customer;
    }

    /**
     * Called for every operation; the helper decides whether to return an already open database.
     */
    public final SQLiteDatabase getWritableDb() {
        SQLiteDatabase db = this.openHelper.getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(db, "getWritableDatabase(...)");

        return db;
    }

    /**
     * Returns closed records (TESLIM_EDILDI or CIKTI), newest exit first; IPTAL records are left
     * out.
     */
    public final ArrayList listRecentExits(int limit) throws IOException {
        ArrayList records = new ArrayList();
        // The limit is bound as a string parameter to LIMIT.
        Cursor cursor = this.getWritableDb().rawQuery("SELECT \nk.id, k.arac_id, a.plaka_norm, a.marka_model, a.musteri_id, m.ad, m.telefon,\nk.giris_zamani, k.cikis_zamani, k.durum, k.mod, k.toplam_kurus, k.odenen_kurus, k.odeme_turu, k.notlar,\nk.park_yeri, k.anahtar_askisi, k.tahmini_kalis_dk, k.pesin_kurus, k.pesin_tur\n\nFROM kayit k\nJOIN arac a ON k.arac_id = a.id\nLEFT JOIN musteri m ON a.musteri_id = m.id\nWHERE k.durum IN ('TESLIM_EDILDI', 'CIKTI')\nORDER BY k.cikis_zamani DESC LIMIT ?", new String[]{String.valueOf(limit)});
        try {
            while(cursor.moveToNext()) {
                records.add(AppDatabase.readRecord(cursor));
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return records;
    }

    /**
     * Returns the record with this id in any status, or null.
     */
    public final ParkingRecord findRecord(long recordId) {
        // The inner join on arac means a record whose vehicle row is missing also yields null.
        Cursor cursor = this.getWritableDb().rawQuery("SELECT \nk.id, k.arac_id, a.plaka_norm, a.marka_model, a.musteri_id, m.ad, m.telefon,\nk.giris_zamani, k.cikis_zamani, k.durum, k.mod, k.toplam_kurus, k.odenen_kurus, k.odeme_turu, k.notlar,\nk.park_yeri, k.anahtar_askisi, k.tahmini_kalis_dk, k.pesin_kurus, k.pesin_tur\n\nFROM kayit k\nJOIN arac a ON k.arac_id = a.id\nLEFT JOIN musteri m ON a.musteri_id = m.id\nWHERE k.id = ?", new String[]{String.valueOf(recordId)});
        ParkingRecord record = null;
        try {
            if(cursor.moveToFirst()) {
                record = AppDatabase.readRecord(cursor);
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return record;
    }

    /**
     * A null stage returns photos of all stages; rows come in insertion order by id.
     */
    public final ArrayList listPhotos(long recordId, String stage) {
        String sql;
        ArrayList photos = new ArrayList();
        // SQL and args are chosen by the same null test, so the placeholder count always matches
        // the argument count.
        if(stage != null) {
            sql = "SELECT id, kayit_id, yuz, asama, dosya, zaman, atlandi FROM kayit_foto WHERE kayit_id = ? AND asama = ? ORDER BY id ASC";
        }
        else {
            sql = "SELECT id, kayit_id, yuz, asama, dosya, zaman, atlandi FROM kayit_foto WHERE kayit_id = ? ORDER BY id ASC";
        }

        String[] args;
        if(stage != null) {
            args = new String[2];
            args[0] = String.valueOf(recordId);
            String lowerStage = stage.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerStage, "toLowerCase(...)");
            args[1] = lowerStage;
        }
        else {
            args = new String[]{String.valueOf(recordId)};
        }

        Cursor cursor = this.getWritableDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                long photoRecordId = cursor.getLong(1);
                String face = cursor.getString(2);
                Intrinsics.checkNotNullExpressionValue(face, "getString(...)");
                String photoStage = cursor.getString(3);
                Intrinsics.checkNotNullExpressionValue(photoStage, "getString(...)");
                String localPath = cursor.getString(4);
                Intrinsics.checkNotNullExpressionValue(localPath, "getString(...)");
                long time = cursor.getLong(5);
                boolean skipped = cursor.getInt(6) == 1;
                photos.add(new RecordPhoto(id, photoRecordId, face, photoStage, localPath, time, skipped));
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return photos;
    }

    /**
     * Returns the record's services in insertion order.
     */
    public final ArrayList listServices(long recordId) {
        ArrayList services = new ArrayList();
        Cursor cursor = this.getWritableDb().rawQuery("SELECT id, kayit_id, hizmet_id, hizmet_adi, fiyat_kurus, durum, notlar FROM kayit_hizmet WHERE kayit_id = ? ORDER BY id ASC", new String[]{String.valueOf(recordId)});
        try {
            while(cursor.moveToNext()) {
                long id = cursor.getLong(0);
                long serviceRecordId = cursor.getLong(1);
                Long serviceId = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
                String serviceName = cursor.getString(3);
                Intrinsics.checkNotNullExpressionValue(serviceName, "getString(...)");
                long priceKurus = cursor.getLong(4);
                String status = cursor.getString(5);
                Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
                String notes = cursor.getString(6);
                if(notes == null) {
                    notes = "";
                }

                // The arguments follow ServiceRecord's constructor order, which puts the price
                // before the service id, unlike the column order.
                services.add(new ServiceRecord(id, serviceRecordId, priceKurus, serviceId, serviceName, status, notes));
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return services;
    }

    /**
     * Returns active catalog items ordered by sira, with id breaking ties.
     */
    public final ArrayList listServiceCatalog() {
        ArrayList items = new ArrayList();
        Cursor cursor = this.getWritableDb().rawQuery("SELECT id, ad, tur, varsayilan_fiyat_kurus, sure_dk, sira, aktif FROM hizmet_katalog WHERE aktif = 1 ORDER BY sira ASC, id ASC", null);
        try {
            while(cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String type = cursor.getString(2);
                Intrinsics.checkNotNullExpressionValue(type, "getString(...)");
                long defaultPriceKurus = cursor.getLong(3);
                int durationMinutes = cursor.getInt(4);
                int sortOrder = cursor.getInt(5);
                boolean active;
                // The WHERE clause keeps only aktif = 1 rows, so every item built here is active.
                if(cursor.getInt(6) == 1) {
                    active = true;
                }
                else {
                    active = false;
                }

                items.add(new ServiceCatalogItem(id, name, type, defaultPriceKurus, durationMinutes, sortOrder, active));
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return items;
    }

    /**
     * Finds the plates with the most records, then builds a full history for each.
     */
    public final ArrayList listTopVisitors(int limit) {
        ArrayList plates = new ArrayList();
        // Visits are counted per normalized plate; the limit is bound as a string.
        Cursor cursor = this.getWritableDb().rawQuery("SELECT a.plaka_norm, COUNT(k.id) as visit_count\nFROM arac a\nJOIN kayit k ON k.arac_id = a.id\nGROUP BY a.plaka_norm\nORDER BY visit_count DESC, k.giris_zamani DESC\nLIMIT ?", new String[]{String.valueOf(limit)});
        try {
            while(cursor.moveToNext()) {
                String plate = cursor.getString(0);
                Intrinsics.checkNotNullExpressionValue(plate, "getString(...)");
                plates.add(plate);
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        // The cursor is closed before this loop, and each getVehicleHistory call runs several more
        // queries per plate; plates whose vehicle is not found are skipped.
        ArrayList summaries = new ArrayList();
        Iterator plateIterator = plates.iterator();
        while(plateIterator.hasNext()) {
            Object plate = plateIterator.next();
            VehicleHistorySummary summary = this.getVehicleHistory(((String)plate));
            if(summary != null) {
                summaries.add(summary);
            }
        }

        return summaries;
    }

    /**
     * Looks up a vehicle by normalized plate; returns null when absent.
     */
    public final Vehicle findVehicle(String plate) {
        String[] args = {PlateUtils.normalize(plate)};
        Cursor cursor = this.getWritableDb().rawQuery("SELECT id, plaka_norm, plaka_ham, marka_model, renk, musteri_id FROM arac WHERE plaka_norm = ?", args);
        Vehicle vehicle = null;
        try {
            if(cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                String plateNorm = cursor.getString(1);
                Intrinsics.checkNotNullExpressionValue(plateNorm, "getString(...)");
                String plateRaw = cursor.getString(2);
                Intrinsics.checkNotNullExpressionValue(plateRaw, "getString(...)");
                String brandModel = cursor.getString(3);
                // A NULL plaka_ham, marka_model or renk makes these checks throw;
                // findOrCreateVehicle writes all three when it inserts.
                Intrinsics.checkNotNullExpressionValue(brandModel, "getString(...)");
                String color = cursor.getString(4);
                Intrinsics.checkNotNullExpressionValue(color, "getString(...)");
                Long customerId = !cursor.isNull(5) ? Long.valueOf(cursor.getLong(5)) : null;
                vehicle = new Vehicle(id, plateNorm, plateRaw, brandModel, color, customerId);
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        return vehicle;
    }

    /**
     * Builds a visit summary for a plate: all its records newest first, visit count, total paid,
     * average stay and last entry; returns null if the vehicle does not exist.
     */
    public final VehicleHistorySummary getVehicleHistory(String rawPlate) {
        Intrinsics.checkNotNullParameter(rawPlate, "rawPlate");
        String plateNorm = PlateUtils.normalize(rawPlate);
        Vehicle vehicle = this.findVehicle(plateNorm);
        if(vehicle == null) {
            return null;
        }

        Long customerId = vehicle.customerId;
        // The customer lookup runs only when the vehicle has a linked customer.
        Customer customer = customerId == null ? null : this.findCustomer(customerId.longValue());
        ArrayList records = new ArrayList();
        Cursor cursor = this.getWritableDb().rawQuery("SELECT \nk.id, k.arac_id, a.plaka_norm, a.marka_model, a.musteri_id, m.ad, m.telefon,\nk.giris_zamani, k.cikis_zamani, k.durum, k.mod, k.toplam_kurus, k.odenen_kurus, k.odeme_turu, k.notlar,\nk.park_yeri, k.anahtar_askisi, k.tahmini_kalis_dk, k.pesin_kurus, k.pesin_tur\n\nFROM kayit k\nJOIN arac a ON k.arac_id = a.id\nLEFT JOIN musteri m ON a.musteri_id = m.id\nWHERE a.plaka_norm = ?\nORDER BY k.giris_zamani DESC", new String[]{plateNorm});
        // Every record adds to the visit count and total paid, but only records whose exit is
        // later than entry add to the average stay.
        int completedStays = 0;
        long totalStayMinutes = 0L;
        long totalPaid = 0L;
        long lastEntry = 0L;
        try {
            while(cursor.moveToNext()) {
                ParkingRecord record = AppDatabase.readRecord(cursor);
                records.add(record);
                totalPaid += record.paidKurus;
                long entryTime = record.entryTime;
                if(entryTime > lastEntry) {
                    lastEntry = entryTime;
                }

                long exitTime = record.exitTime;
                // Minutes are truncated per record: entry 10:00 and exit 11:30 add 90 minutes,
                // while an open record with exit 0 is skipped.
                if(exitTime > entryTime) {
                    totalStayMinutes += (exitTime - entryTime) / 60000L;
                    ++completedStays;
                }
            }
        }
        catch(Throwable throwable) {
            CloseableKt.closeFinally(cursor, throwable);
            throw throwable;
        }

        cursor.close();
        // With stays of 90 and 30 minutes and one open record the average is 60; no completed
        // stays gives 0.
        long averageStayMinutes = completedStays > 0 ? totalStayMinutes / ((long)completedStays) : 0L;
        return new VehicleHistorySummary(vehicle, customer, records.size(), totalPaid, averageStayMinutes, lastEntry, records);
    }

    /**
     * Stores the amount with the sign given; kayit_id is set only when a record id is passed.
     */
    public final void insertDebt(long customerId, long amountKurus, long time, Long recordId, String direction, String paymentType, String description) {
        ContentValues values = new ContentValues();
        values.put("musteri_id", customerId);
        if(recordId != null) {
            values.put("kayit_id", recordId);
        }

        values.put("zaman", time);
        values.put("tutar_kurus", amountKurus);
        values.put("tur", direction);
        values.put("odeme_turu", paymentType);
        values.put("aciklama", StringsKt.trim(description).toString());
        this.getWritableDb().insert("veresiye", null, values);
    }

    /**
     * Sets the queued message's status to GONDERILDI and stamps the current time as its send time.
     */
    public final void markMessageSent(long messageId) {
        ContentValues values = new ContentValues();
        values.put("durum", "GONDERILDI");
        values.put("gonderilme_zamani", System.currentTimeMillis());
        this.getWritableDb().update("mesaj_kuyruk", values, "id = ?", new String[]{String.valueOf(messageId)});
    }
}
