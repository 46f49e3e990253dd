/*
 * Backs up, validates, restores and shares the app's SQLite database, and exports parking records
 * as CSV. createBackupFile checkpoints the live database and copies it into the cache "paylasim"
 * folder, where exportCsv also writes. shareBackupFile hands either kind of file to the system
 * share sheet. restoreBackup first runs validateBackupFile, whose reason code describeBackupError
 * turns into a message. It then swaps the file in after closing and clearing the shared instance
 * under AppDatabase.lock, and deletes the old -wal, -shm and -journal side files.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import data.AppDatabase;
import app.ui.ParkingRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Veritabanı yedeği (.db) alma ve geri yükleme, CSV dışa aktarma ve dosya paylaşımı.
 */
public abstract class DataExport {

    /** Checkpoint'lenmiş canlı veritabanının paylaşımlık kopyasını üretir; veritabanı yoksa ya da hata olursa null. */
    public static File createBackupFile(Context ctx) {
        // Any exception while locating, checkpointing or copying ends in the outer catch, so the
        // caller gets null.
        try {
            File dbFile = ctx.getDatabasePath("otopark_yikama.db");
            if (!dbFile.exists()) return null;
            AppDatabase db = AppDatabase.lock.getInstance(ctx);
            // WAL'daki değişiklikleri ana dosyaya işle; başarısız olursa yedek alınmaz
            boolean checkpointed;
            try {
                // A TRUNCATE checkpoint moves WAL pages into the main file, so a byte copy of that
                // one file holds the latest data. The first column of the result row is the busy
                // flag: 0 means the checkpoint completed, and 1 means another connection blocked
                // it.
                Cursor cursor = db.getWritableDb().rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null);
                try {
                    checkpointed = cursor.moveToFirst() && cursor.getInt(0) == 0;
                } catch (Throwable t) {
                    // closeFinally closes the cursor, keeping any close error as suppressed, and
                    // the original error is rethrown; the normal path closes it below. Every
                    // cursor and stream in this class uses the same pattern.
                    CloseableKt.closeFinally(cursor, t);
                    throw t;
                }
                cursor.close();
            } catch (Exception e) {
                Log.e("DataExport", "WAL checkpoint error", e);
                return null;
            }
            if (!checkpointed) {
                Log.e("DataExport", "WAL checkpoint busy");
                return null;
            }
            File dir = new File(ctx.getCacheDir(), "paylasim");
            dir.mkdirs();
            // With minute resolution, two backups taken in the same minute get the same name, and
            // the second overwrites the first because FileOutputStream truncates.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ROOT).format(new Date());
            File destFile = new File(dir, "OtoparkKolay_Yedek_" + timestamp + ".db");
            FileInputStream fileInputStream = new FileInputStream(dbFile);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                try {
                    // Flushed before closing so the copy is complete when its path is returned.
                    ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                    fileOutputStream.flush();
                } catch (Throwable t) {
                    CloseableKt.closeFinally(fileOutputStream, t);
                    throw t;
                }
                fileOutputStream.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fileInputStream, t);
                throw t;
            }
            fileInputStream.close();
            return destFile;
        } catch (Exception e) {
            Log.e("DataExport", "Database backup error", e);
            return null;
        }
    }

    /**
     * Dosyanın bu uygulamanın sağlam bir yedeği olup olmadığını denetler.
     *
     * @return null geçerli; aksi halde neden kodu: bos | yabanci | bozuk | yeni_surum.
     */
    public static String validateBackupFile(File file) {
        // A missing file, or one under 4096 bytes, is rejected as "bos" before SQLite opens it.
        if (!file.exists() || file.length() < 4096) return "bos";
        SQLiteDatabase copy = null;
        try {
            // Read-only, so checking never writes to the chosen file.
            copy = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            // integrity_check returns a single "ok" row for a sound file; anything else, including
            // no row, counts as "bozuk". Integrity is checked before the tables, so a damaged
            // foreign file reports "bozuk", not "yabanci".
            Cursor cursor = copy.rawQuery("PRAGMA integrity_check", null);
            boolean intact;
            try {
                intact = cursor.moveToFirst() && Intrinsics.areEqual(cursor.getString(0), "ok");
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            cursor.close();
            if (!intact) {
                return "bozuk";
            }
            // Extra tables are allowed; only kayit, musteri and arac must all be present.
            Cursor cursor2 = copy.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
            HashSet hashSet;
            try {
                hashSet = new HashSet();
                while (cursor2.moveToNext()) {
                    hashSet.add(cursor2.getString(0));
                }
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor2, t);
                throw t;
            }
            cursor2.close();
            if (!hashSet.containsAll(CollectionsKt.listOf(new String[]{"kayit", "musteri", "arac"}))) {
                return "yabanci";
            }
            // If no row comes back, the version reads as 0 and passes. Only versions above 6 are
            // refused: 7 gives "yeni_surum", while 6 returns null (valid).
            Cursor cursor3 = copy.rawQuery("PRAGMA user_version", null);
            int i;
            try {
                i = cursor3.moveToFirst() ? cursor3.getInt(0) : 0;
            } catch (Throwable t) {
                CloseableKt.closeFinally(cursor3, t);
                throw t;
            }
            cursor3.close();
            return i > 6 ? "yeni_surum" : null;
        } catch (Exception e) {
            // Any open or query failure, such as a file that is not SQLite at all, is reported as
            // "bozuk".
            return "bozuk";
        } finally {
            // Runs on every exit, including the early returns. A close failure is ignored because
            // the file was only read.
            try {
                if (copy != null) {
                    copy.close();
                }
            } catch (Exception e2) {
                // Okuma için açıldı
            }
        }
    }

    /** "bozuk" gibi anahtarları insanın anlayacağı bir açıklamaya çevirir. */
    public static String describeBackupError(String code) {
        // Codes without a case, including "bozuk", fall to the corrupt-file message. Switching on
        // a null String throws NullPointerException, so validateBackupFile's null (valid) result
        // is not meant for this method.
        switch (code) {
            case "bos":
                return LocalizedText.pick("Seçilen dosya boş ya da çok küçük.", "The selected file is empty or too small.");
            case "yabanci":
                return LocalizedText.pick("Bu dosya Güvenlik Kolay Mobil yedeği değil.", "This file is not an Güvenlik Kolay Mobil backup.");
            case "yeni_surum":
                return LocalizedText.pick("Bu yedek uygulamanın daha yeni bir sürümüne ait. Önce uygulamayı güncelleyin.", "This backup is from a newer app version. Update the app first.");
            default:
                return LocalizedText.pick("Yedek dosyası bozuk ya da okunamıyor.", "The backup file is corrupt or unreadable.");
        }
    }

    /** Bir yedeği/CSV'yi FileProvider üzerinden sistem paylaşım ekranına verir. */
    public static void shareBackupFile(Context ctx, File file, String type, String subject) {
        try {
            // The authority is the package name plus ".files". A file outside the provider's
            // configured paths makes getUriForFile throw, and the catch below handles it.
            Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".files", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(type);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, subject);
            // Needed when ctx is not an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(chooser);
        } catch (Exception e) {
            // Failures are logged and shown as a short toast instead of propagating, so callers
            // have nothing to check.
            Log.e("DataExport", "Share file error", e);
            String prefix = LocalizedText.pick("Dosya paylaşılamadı: ", "Could not share file: ");
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            // A null message leaves only the prefix.
            Toast.makeText(ctx, prefix.concat(message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kayıt listesini noktalı virgül ayraçlı, BOM'lu UTF-8 CSV olarak önbelleğe yazar ve
     * dosyayı döndürür. Tutarlar "lira,kuruş" biçimindedir.
     *
     * @param filenamePrefix dosya adının başı; tarih-saat sonek olarak eklenir
     */
    public static File exportCsv(Context ctx, ArrayList records, String filenamePrefix) {
        File dir = new File(ctx.getCacheDir(), "paylasim");
        dir.mkdirs();
        // This timestamp includes seconds, unlike the backup name.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        File file = new File(dir, filenamePrefix + "_" + timestamp + ".csv");
        // The leading byte order mark helps spreadsheet programs read the file as UTF-8. The 15
        // header names must stay in the same order as the 15 values joined below.
        StringBuilder sb = new StringBuilder("\ufeffKayıt No;Plaka;Marka Model;Müşteri Adı;Telefon;Giriş Tarihi;Çıkış Tarihi;Mod;Durum;Toplam Tutar (TL);Tahsil Edilen (TL);Ödeme Türü;Park Yeri;Anahtar Askısı;Notlar\n");
        for (Object obj : records) {
            // Each element must be a ParkingRecord; anything else throws ClassCastException before
            // any file is written.
            ParkingRecord parkingRecord = (ParkingRecord) obj;
            String entryDate = HashUtils.formatTime(parkingRecord.entryTime, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)");
            // An exitTime of 0 or less is written as "-" instead of a date.
            String exitDate = parkingRecord.exitTime > 0L ? HashUtils.formatTime(parkingRecord.exitTime, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)") : "-";
            long total = parkingRecord.totalKurus;
            long hundred = 100;
            // Amounts stored in kuruş are split into lira and two-digit kuruş with a comma: 12345
            // becomes "123,45" and 5 becomes "0,05".
            String totalText = String.format("%d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(total / hundred), Long.valueOf(total % hundred)}, 2));
            long paid = parkingRecord.paidKurus;
            String paidText = String.format("%d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(paid / hundred), Long.valueOf(paid % hundred)}, 2));

            String eid = String.valueOf(parkingRecord.recordId);
            String ePlate = escapeCsvField(parkingRecord.plateNorm);
            String eBrand = escapeCsvField(parkingRecord.brandModel);
            String cName = parkingRecord.customerName;
            // A null customer name or phone becomes an empty cell; the other escaped fields go
            // straight to escapeCsvField.
            if (cName == null) cName = "";
            String eCustomer = escapeCsvField(cName);
            String cPhone = parkingRecord.customerPhone;
            if (cPhone == null) cPhone = "";
            String ePhone = escapeCsvField(cPhone);
            String eMode = parkingRecord.mode;
            String eStatus = parkingRecord.status;
            String ePayType = parkingRecord.paymentType;
            String eSpot = escapeCsvField(parkingRecord.parkingSpot);
            String eHook = escapeCsvField(parkingRecord.keyHook);
            String eNotes = escapeCsvField(parkingRecord.notes);

            // A limit of -1 means no row is cut short with the "..." marker.
            String entries = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{eid, ePlate, eBrand, eCustomer, ePhone, entryDate, exitDate, eMode, eStatus, totalText, paidText, ePayType, eSpot, eHook, eNotes}), ";", "", "", -1, "...", null);
            sb.append(entries);
            sb.append('\n');
        }
        String csv = sb.toString();
        // The whole CSV is built in memory and written once, replacing any file with the same
        // name.
        FilesKt.writeText(file, csv, Charsets.UTF_8);
        return file;
    }

    /** CSV hücresi için tırnakları ikiler; ayraç, satır sonu ya da tırnak içeren hücreyi tırnak içine alır. */
    public static String escapeCsvField(String value) {
        // Quotes are doubled first, and the field is wrapped only if it holds the separator, a
        // line break or a quote. So a"b becomes "a""b", x;y becomes "x;y", and abc stays as is.
        // Commas need no quoting because ';' is the separator.
        String escaped = StringsKt.replace(value, "\"", "\"\"", false);
        return (StringsKt.contains(escaped, ';', false) || StringsKt.contains(escaped, '\n', false) || StringsKt.contains(escaped, '\r', false) || StringsKt.contains(escaped, '\"', false)) ? HashUtils.concat("\"", escaped, "\"") : escaped;
    }

    /**
     * Seçilen yedeği canlı veritabanının yerine koyar; açık bağlantı önce kapatılır.
     */
    public static boolean restoreBackup(Context ctx, File file) {
        // Bozuk ya da yabancı dosyayı canlı veritabanına dokunmadan ele
        if (validateBackupFile(file) != null) return false;
        try {
            File file2 = ctx.getDatabasePath("otopark_yikama.db");
            File parentFile = file2.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // The backup is copied next to the live file under a temporary name first, so a failed
            // copy leaves the live database untouched.
            File file3 = new File(file2.getParentFile(), "otopark_yikama.db.yeni");
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                try {
                    ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                    fileOutputStream.flush();
                } catch (Throwable t) {
                    CloseableKt.closeFinally(fileOutputStream, t);
                    throw t;
                }
                fileOutputStream.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(fileInputStream, t);
                throw t;
            }
            fileInputStream.close();
            // Under the lock, the open helper is closed and instance cleared, so the shared
            // instance no longer holds the file about to be replaced. A close failure is ignored
            // so the swap still proceeds.
            synchronized (AppDatabase.lock) {
                AppDatabase parkingDatabase = AppDatabase.instance;
                if (parkingDatabase != null) {
                    try {
                        parkingDatabase.openHelper.close();
                    } catch (Exception e) {
                        // Kapatma hatası yok sayılır
                    }
                }
                AppDatabase.instance = null;
            }
            // Stale side files of the old database are removed so SQLite does not apply them to
            // the restored file; absent ones are simply skipped.
            for (String str : CollectionsKt.listOf(new String[]{"-wal", "-shm", "-journal"})) {
                new File(file2.getPath() + str).delete();
            }
            // If the old file cannot be deleted, the temporary copy is removed and the old
            // database stays. Otherwise, the rename result is the restore result.
            if (file2.exists() && !file2.delete()) {
                file3.delete();
                return false;
            }
            return file3.renameTo(file2);
        } catch (Exception e2) {
            Log.e("DataExport", "Database restore error", e2);
            return false;
        }
    }
}
