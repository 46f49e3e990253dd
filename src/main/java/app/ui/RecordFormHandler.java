/*
 * Applies submitted form values to one record on RecordDetailActivity, chosen by mode. Mode 0
 * saves the vehicle inspection, mode 1 updates the parking spot and key hook, and any other mode
 * adds a service line. Each handler gets a list of strings indexed by field, and getOrNull turns a
 * missing index into null, which text fields then treat as an empty string. A returned string is a
 * localized validation message; null means the change was written and the view refreshed.
 * activity.database must be initialized before any handler runs.
 */
package app.ui;

import data.AppDatabase;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.util.LocalizedText;
import app.util.MoneyFormat;

import com.bradetor.otoparkkolay.RecordDetailActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class RecordFormHandler implements q5.l_2 {
    public final RecordDetailActivity activity;
    public final ParkingRecord record;
    public final int mode;
    public RecordFormHandler(RecordDetailActivity activity, ParkingRecord record, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.record = record;
    }
    @Override
    public final Object h(Object arg) {
        int mode = this.mode;
        ParkingRecord record = this.record;
        RecordDetailActivity activity = this.activity;
        switch (mode) {
            case 0: return handle(activity, record, arg);
            case 1: return handleLocation(activity, record, arg);
            default: return handleService(activity, record, arg);
        }
    }
    /**
     * Index 0 is the parking spot, 1 the key hook, 2 the windshield water level, 3 the engine oil
     * level and 4 the notes; text values are trimmed.
     */
    public static Object handle(RecordDetailActivity activity, ParkingRecord record, Object p1) {
        List<String> v = (List<String>) p1;
        String park = CollectionsKt.getOrNull(v, 0);
        String park1;
        if (park == null) {
            park1 = "";
        } else {
            park1 = StringsKt.trim(park).toString();
        }
        String key = CollectionsKt.getOrNull(v, 1);
        String key1;
        if (key == null) {
            key1 = "";
        } else {
            key1 = StringsKt.trim(key).toString();
        }
        String val = CollectionsKt.getOrNull(v, 2);
        Integer val2;
        if (val == null) {
            val2 = null;
        } else {
            String t0 = StringsKt.trim(val).toString();
            val2 = StringsKt.toIntOrNull(t0);
        }
        String liquid = CollectionsKt.getOrNull(v, 3);
        Integer oil;
        if (liquid == null) {
            oil = null;
        } else {
            String t = StringsKt.trim(liquid).toString();
            oil = StringsKt.toIntOrNull(t);
        }
        // Missing or non-numeric values parse to null and fail like out-of-range ones. Water is
        // checked before oil, so only the first error is returned. For example, ["A1","","2","1"]
        // is rejected for water even though oil is valid.
        if (val2 == null || val2 < 0 || val2 >= 2) {
            return LocalizedText.pick("Cam suyu için 0 ya da 1 yazın", "Enter 0 or 1 for windshield water");
        } else if (oil == null || oil < 0 || oil >= 3) {
            return LocalizedText.pick("Motor yağı için 0, 1 ya da 2 yazın", "Enter 0, 1 or 2 for engine oil");
        } else {
            String notes = CollectionsKt.getOrNull(v, 4);
            String notes1;
            if (notes == null) {
                notes1 = "";
            } else {
                notes1 = StringsKt.trim(notes).toString();
            }
            AppDatabase db = activity.database;
            // Execution never continues with a null database: if Intrinsics.throwUninitializedPropertyAccessException returns, `throw null`
            // still ends the method.
            if (db == null) {
                Intrinsics.throwUninitializedPropertyAccessException("db");
                throw null;
            }
            // The row is replaced whole, so the record's saved damage points go into it again.
            Checklist saved = db.findInspection(record.recordId);
            db.insertInspection(record.recordId, park1, key1, val2, oil, notes1, saved == null ? "[]" : saved.hasarNoktalariJson);
            activity.refreshView();
            return null;
        }
    }
    /**
     * Neither field is validated, so blank or missing values are written as empty strings,
     * clearing the stored spot or hook.
     */
    public static Object handleLocation(RecordDetailActivity activity, ParkingRecord record, Object p1) {
        List<String> v = (List<String>) p1;
        String park = CollectionsKt.getOrNull(v, 0);
        String park1;
        if (park == null) {
            park1 = "";
        } else {
            park1 = StringsKt.trim(park).toString();
        }
        String key = CollectionsKt.getOrNull(v, 1);
        String key1;
        if (key == null) {
            key1 = "";
        } else {
            key1 = StringsKt.trim(key).toString();
        }
        AppDatabase db = activity.database;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        long recordId = record.recordId;
        ContentValues cv = new ContentValues();
        String t = StringsKt.trim(park1).toString();
        cv.put("park_yeri", t);
        String t0 = StringsKt.trim(key1).toString();
        cv.put("anahtar_askisi", t0);
        SQLiteDatabase database = db.getWritableDb();
        String[] strArray = new String[1];
        String s = String.valueOf(recordId);
        strArray[0] = s;
        // Updates kayit directly by id, without going through an AppDatabase helper. A missing
        // record updates zero rows without any error.
        database.update("kayit", cv, "id = ?", strArray);
        activity.refreshView();
        return null;
    }
    /**
     * Index 0 is the service name and index 1 the price text, which MoneyFormat.parseKurus turns
     * into a Long or null.
     */
    public static Object handleService(RecordDetailActivity activity, ParkingRecord record, Object p1) {
        List<String> v = (List<String>) p1;
        String name = CollectionsKt.getOrNull(v, 0);
        String name1;
        if (name == null) {
            name1 = "";
        } else {
            name1 = StringsKt.trim(name).toString();
        }
        String price = CollectionsKt.getOrNull(v, 1);
        String price1;
        if (price == null) {
            price1 = "";
        } else {
            price1 = StringsKt.trim(price).toString();
        }
        Long price2 = MoneyFormat.parseKurus(price1);
        // An empty name is reported before the price is checked. A zero price passes; a null or
        // negative price is rejected.
        if (name1.length() == 0) {
            return LocalizedText.pick("Hizmet adı boş olamaz", "Name cannot be empty");
        } else if (price2 == null || price2 < 0) {
            return LocalizedText.pick("Geçersiz fiyat", "Invalid price");
        } else {
            AppDatabase db = activity.database;
            if (db == null) {
                Intrinsics.throwUninitializedPropertyAccessException("db");
                throw null;
            }
            // Stored against the record's id; refreshView then shows the new line.
            AppDatabase.addService(db, record.recordId, null, name1, price2);
            activity.refreshView();
            return null;
        }
    }
}
