package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.LocalizedText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.io.FilesKt;

public final class DialogHelper extends ParkingUtils {
    public static final DialogHelper SHARED = new DialogHelper();
    public static final DialogHelper instance = SHARED;
    // The site store's names for the same shared object (see ParkingUtils).
    public static final DialogHelper hub = SHARED, siteHub = SHARED, gateHub = SHARED, gateRecorder = SHARED, INSTANCE = SHARED, logLock = SHARED;

    static {
        ParkingUtils.share(SHARED);
    }

    // ---- DB maintenance: backup, integrity check, rebuild into a side file, replace ----

    /** Rows salvaged by rebuildDatabase (read by callers as guests). */
    public static final class RebuildResult {
        public final int guests;

        public RebuildResult(int guests) {
            this.guests = guests;
        }
    }

    /** Copies the database file (and its -wal) to files/db_yedek/<name>_<tag>_<time>.db; null on failure. */
    public static File backupDatabaseFile(Context ctx, File file, String tag) {
        try {
            File dir = new File(ctx.getFilesDir(), "db_yedek");
            dir.mkdirs();
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
            File out = new File(dir, file.getName().replace(".db", "") + "_" + tag + "_" + stamp + ".db");
            FilesKt.copyTo(file, out, true, 8192);
            File wal = new File(file.getPath() + "-wal");
            if (wal.exists()) {
                FilesKt.copyTo(wal, new File(out.getPath() + "-wal"), true, 8192);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    /** "ok" when PRAGMA integrity_check passes, else its first line or the error text. */
    public static String checkIntegrity(DialogHelper helper, File file) {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY, new NoopCorruptionHandler());
            Cursor cursor = db.rawQuery("PRAGMA integrity_check", null);
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : "";
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Builds a new database at target from source's schema and every row that can still be read;
     * a table that fails midway keeps the rows read before the failure.
     */
    public static RebuildResult rebuildDatabase(File source, File target) {
        DatabaseCorruptionHandler.deleteDatabaseFiles(target);
        SQLiteDatabase in = SQLiteDatabase.openDatabase(source.getPath(), null, SQLiteDatabase.OPEN_READONLY, new NoopCorruptionHandler());
        SQLiteDatabase out;
        try {
            out = SQLiteDatabase.openDatabase(target.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS, new NoopCorruptionHandler());
        } catch (RuntimeException e) {
            in.close();
            throw e;
        }
        int rows = 0;
        try {
            ArrayList<String[]> schema = new ArrayList<>();
            Cursor c = in.rawQuery("SELECT type, name, sql FROM sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%' ORDER BY type = 'table' DESC", null);
            try {
                while (c.moveToNext()) {
                    schema.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
                }
            } finally {
                c.close();
            }
            for (String[] s : schema) {
                if (!s[0].equals("table")) {
                    continue;
                }
                out.execSQL(s[2]);
                out.beginTransaction();
                try {
                    Cursor rc = in.rawQuery("SELECT * FROM \"" + s[1] + "\"", null);
                    try {
                        while (rc.moveToNext()) {
                            ContentValues values = new ContentValues();
                            for (int i = 0; i < rc.getColumnCount(); i++) {
                                String col = rc.getColumnName(i);
                                switch (rc.getType(i)) {
                                    case Cursor.FIELD_TYPE_NULL: values.putNull(col); break;
                                    case Cursor.FIELD_TYPE_INTEGER: values.put(col, rc.getLong(i)); break;
                                    case Cursor.FIELD_TYPE_FLOAT: values.put(col, rc.getDouble(i)); break;
                                    case Cursor.FIELD_TYPE_BLOB: values.put(col, rc.getBlob(i)); break;
                                    default: values.put(col, rc.getString(i));
                                }
                            }
                            if (out.insertWithOnConflict("\"" + s[1] + "\"", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1L) {
                                rows++;
                            }
                        }
                    } finally {
                        rc.close();
                    }
                } catch (Exception e) {
                    // unreadable rest of the table: keep what was read
                }
                out.setTransactionSuccessful();
                out.endTransaction();
            }
            for (String[] s : schema) {
                if (!s[0].equals("table")) {
                    try {
                        out.execSQL(s[2]);
                    } catch (Exception e) {
                        // an index that no longer fits the salvaged rows is left out
                    }
                }
            }
            out.setVersion(in.getVersion());
        } finally {
            in.close();
            out.close();
        }
        return new RebuildResult(rows);
    }

    /** Puts the repaired file in place of the database, dropping the old -wal/-shm/-journal. */
    public static void replaceDatabaseFile(File file, File repaired) {
        DatabaseCorruptionHandler.deleteDatabaseFiles(file);
        if (!repaired.renameTo(file)) {
            FilesKt.copyTo(repaired, file, true, 8192);
            repaired.delete();
        }
    }

    /**
     * Settings → DB maintenance (the shared database is closed before this runs). Takes a backup,
     * checks integrity and, when damaged, rebuilds; flag = the app must restart.
     */
    public final TextFlag repairDatabase(Activity activity, File dbFile) {
        File backup = backupDatabaseFile(activity, dbFile, "bakim");
        if (backup == null) {
            return new TextFlag(false, LocalizedText.pick("Yedek alınamadı; bakım yapılmadı.", "Backup failed; no maintenance done."));
        }
        String integrity = checkIntegrity(this, dbFile);
        if (integrity.equals("ok")) {
            return new TextFlag(false, LocalizedText.pick("Veritabanı sağlam. Yedek: ", "The database is intact. Backup: ") + backup.getName());
        }
        File repaired = new File(dbFile.getPath() + ".onarim");
        try {
            RebuildResult result = rebuildDatabase(dbFile, repaired);
            if (result.guests > 0 && checkIntegrity(this, repaired).equals("ok")) {
                replaceDatabaseFile(dbFile, repaired);
                return new TextFlag(true, LocalizedText.pick("Onarıldı, " + result.guests + " satır kurtarıldı. Uygulama yeniden açılacak.", "Repaired, " + result.guests + " rows recovered. The app will restart."));
            }
        } catch (Exception e) {
            // handled below like a failed rebuild
        }
        repaired.delete();
        return new TextFlag(false, LocalizedText.pick("Onarılamadı (" + integrity + "). Yedek: ", "Could not repair (" + integrity + "). Backup: ") + backup.getName());
    }
}
