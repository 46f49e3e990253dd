package data;

import android.content.Context;

/**
 * Companion of {@link AppDatabase}: the one shared instance, created on first use. The same object
 * is also the lock for creating and resetting it (AppDatabase.Companion / lock / Holder).
 */
public final class DialogHelper {

    public final AppDatabase getInstance(Context context) {
        AppDatabase db = AppDatabase.instance;
        if (db == null) {
            synchronized (this) {
                db = AppDatabase.instance;
                if (db == null) {
                    db = new AppDatabase(context.getApplicationContext());
                    AppDatabase.instance = db;
                }
            }
        }
        return db;
    }

    public final AppDatabase get(Context context) {
        return getInstance(context);
    }

    public final AppDatabase instance(Context context) {
        return getInstance(context);
    }

    public final AppDatabase initialize(Context context) {
        return getInstance(context);
    }
}
