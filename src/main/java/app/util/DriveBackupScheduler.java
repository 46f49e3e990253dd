/*
 * Keeps one periodic backup job in WorkManager in step with the "drive" preferences. schedule
 * either cancels the unique "drive_yedek" work or enqueues it under network and battery
 * constraints, and cancel removes it.
 */
package app.util;

import android.content.Context;

import com.bradetor.otoparkkolay.DriveBackupWorker;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

public abstract class DriveBackupScheduler {
    public static void schedule(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            WorkManager wm = WorkManager.getInstance(ctx);
            // Missing keys default to "bagli" false and "otomatik" true, so the job stays
            // cancelled until "bagli" is stored as true.
            if (!ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("bagli", false)
                    || !ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("otomatik", true)) {
                /* Otomatik yedek kapalı: bekleyen işi iptal et. */
                wm.cancelUniqueWork("drive_yedek");
                return;
            }
            /* Ağ türü: "wifi" tercihi açıksa UNMETERED, değilse CONNECTED; pil düşük değilken. */
            Constraints kisitlar = new Constraints.Builder().setRequiredNetworkType(
                    ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("wifi", true) ? NetworkType.UNMETERED : NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true).build();


            // DriveBackupWorker runs at most once per 24-hour period, and only while the
            // constraints hold.
            PeriodicWorkRequest.Builder req = new PeriodicWorkRequest.Builder(
                    DriveBackupWorker.class,
                    24L, TimeUnit.HOURS);
            req.setConstraints(kisitlar);

            // UPDATE keeps an existing job under the same name and applies the new constraints to
            // it instead of enqueuing a second one. Any exception, such as one from
            // WorkManager.getInstance, is swallowed.
            wm.enqueueUniquePeriodicWork("drive_yedek", ExistingPeriodicWorkPolicy.UPDATE, req.build());
        } catch (Exception e) {
        }

    }

    /** Cancels the pending "drive_yedek" work, as schedule does when automatic backup is off. */
    public static void cancel(Context ctx) {
        WorkManager.getInstance(ctx).cancelUniqueWork("drive_yedek");
    }
}
