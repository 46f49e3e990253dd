package app.util;

import android.content.Context;

import com.bradetor.otoparkkolay.DriveBackupWorker;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import app.collections.CollectionUtils;
import app.internal.Preconditions;
import app.work.WorkSpec;
import app.workapi.Constraints;
import app.workapi.PeriodicBuilder;
import app.workapi.WorkBuilder;
import app.workapi.WorkRequest;
import app.workimpl.WorkScheduler;
import app.worktask.Job;

public abstract class DriveBackupScheduler {
    /**
     * Unless "bagli" is true and "otomatik" (default true) is true, pending "drive_yedek" work is
     * cancelled. Otherwise a 24-hour periodic job is enqueued under that name. Any exception is
     * swallowed, so a scheduling failure goes unnoticed.
     */
    public static void schedule(Context ctx) {
        Preconditions.checkParameterNotNull(ctx, "ctx");
        try {
            WorkScheduler wm = WorkScheduler.getInstance(ctx);
            if (!ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("bagli", false)
                    || !ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("otomatik", true)) {
                /* Otomatik yedek kapalı: bekleyen işi iptal et. */
                Job job = new Job(wm, "drive_yedek", true);
                wm.taskExecutor.execute(job);
                return;
            }
            /* Ağ türü kodu: "wifi" tercihi açıksa 3, değilse 2. */
            Constraints kisitlar = new Constraints(
                    ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("wifi", true) ? 3 : 2,
                    false, false, true, false, -1L, -1L, CollectionUtils.unmodifiable(new LinkedHashSet<>()));


            WorkBuilder req = new PeriodicBuilder(
                    DriveBackupWorker.class,
                    24L, TimeUnit.HOURS);
            ((WorkSpec) req.workSpec).constraints = kisitlar;

            // This uses the same unique name as the cancel path, so cancelling reaches exactly
            // this job.
            wm.enqueueUnique("drive_yedek", (WorkRequest) req.build());
        } catch (Exception e) {
        }

    }
}
