package com.bradetor.otoparkkolay;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ui.ParkingUtils;

import work.WorkResult;
import work.WorkResultCode;

/** Drive yedeğini arka planda alan iş. */
public final class DriveBackupWorker extends Worker {

    public DriveBackupWorker(Context ctx, WorkerParameters p) {
        super(ctx, p);
    }

    @Override
    public WorkResult doWork() {
        Context ctx = getApplicationContext();
        // "bagli" defaults to false and "otomatik" defaults to true, so backups run once an
        // account is marked connected unless automatic backup was switched off.
        boolean bagli = ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("bagli", false);
        boolean otomatikAcik = ctx.getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("otomatik", true);
        if (!bagli || !otomatikAcik) {
            return new WorkResult(WorkResultCode.SUCCESS); // hesap bağlı değil ya da otomatik kapalı → sessiz çıkış
        }
        ParkingUtils.backupToDrive(ctx);
        return new WorkResult(WorkResultCode.SUCCESS);
    }
}
