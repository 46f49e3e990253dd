package app.ui;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import app.util.HashUtils;

import java.io.File;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {

    public final Context context;

    public DatabaseCorruptionHandler(Context context) {
        this.context = context;
    }

    /** Deletes the database file together with its WAL, shared-memory and journal files. */
    public static void deleteDatabaseFiles(File file) {
        Iterator it = CollectionsKt.listOf("", "-wal", "-shm", "-journal").iterator();
        while (it.hasNext()) {
            new File(HashUtils.concat(file.getPath(), (String) it.next())).delete();
        }
    }

    @Override // android.database.DatabaseErrorHandler
    public final void onCorruption(SQLiteDatabase dbObj) {
        String path = dbObj.getPath();
        // In-memory databases, and paths not ending in ".db", are left untouched.
        if (path == null || path.equals(":memory:") || !StringsKt.endsWith(path, ".db", false)) {
            return;
        }
        File file = new File(path);
        try {
            // An open connection is closed before files are copied or deleted (when SQLite reports
            // corruption while opening, closing would break its retry). A failure is ignored.
            if (dbObj.isOpen()) dbObj.close();
        } catch (Exception unused) {
        }
        DialogHelper shared = DialogHelper.SHARED;
        // The backup is taken before any repair or deletion touches the file.
        DialogHelper.backupDatabaseFile(this.context, file, "bozuk");
        // Try to salvage the data into a side file; if that fails, wipe the database
        File repairedFile = new File(HashUtils.concat(file.getPath(), ".onarim"));
        try {
            // The repaired copy is kept only if it has more than zero guests and the integrity
            // check returns "ok". An empty but valid rebuild is also wiped.
            if (DialogHelper.rebuildDatabase(file, repairedFile).guests <= 0 || !Intrinsics.areEqual(DialogHelper.checkIntegrity(shared, repairedFile), "ok")) {
                repairedFile.delete();
                deleteDatabaseFiles(file);
            } else {
                DialogHelper.replaceDatabaseFile(file, repairedFile);
            }
        } catch (Exception unused2) {
            // Any exception during the repair is handled like a failed repair.
            repairedFile.delete();
            deleteDatabaseFiles(file);
        }
    }
}
