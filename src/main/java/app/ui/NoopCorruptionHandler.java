/*
 * Supplies a database error handler whose corruption callback does nothing. The database file is
 * left in place, unlike Android's default handler, which deletes it.
 */
package app.ui;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

public final class NoopCorruptionHandler implements DatabaseErrorHandler {
    public NoopCorruptionHandler() {
    }
    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        // corruption is deliberately ignored
    }
}
