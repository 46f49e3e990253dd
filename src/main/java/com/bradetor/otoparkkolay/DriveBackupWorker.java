/*
 * Background job that runs a Drive backup only when an account is connected and automatic backup
 * is on. doWork reads both flags from the "drive" preferences, defaulting to not connected and
 * automatic on, and calls ParkingUtils.backupToDrive only when both hold.
 */
package com.bradetor.otoparkkolay;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ui.ParkingUtils;

import androidx.work.ListenableWorker;

/** Drive yedeğini arka planda alan iş. */
public final class DriveBackupWorker extends Worker {

    public DriveBackupWorker(Context ctx, WorkerParameters p) {
        super(ctx, p);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context ctx = getApplicationContext();
        boolean bagli = ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("bagli", false);
        boolean otomatikAcik = ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("otomatik", true);
        // Returns success rather than failure when skipped, so the run counts as completed with
        // nothing to do.
        if (!bagli || !otomatikAcik) {
            return ListenableWorker.Result.success(); // hesap bağlı değil ya da otomatik kapalı → sessiz çıkış
        }
        ParkingUtils.backupToDrive(ctx);
        return ListenableWorker.Result.success();
    }
}
