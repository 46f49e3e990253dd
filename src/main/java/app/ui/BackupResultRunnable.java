/*
 * Delivers Drive backup outcomes to a DriveBackupSection, choosing a handler by the mode fixed at
 * construction: 0 finishes an upload, 1 stores a looked-up account, and any other value revokes
 * access. The upload and lookup handlers first reset the section's in-progress flag, then refresh
 * the view only while the SettingsActivity is not finishing. The revoke path does no view work
 * itself; it posts a DriveSyncTask in mode 2 through runOnUiThread.
 */
package app.ui;

import app.util.LocalizedText;
import app.util.UiHelpers;

import com.bradetor.otoparkkolay.SettingsActivity;

public final class BackupResultRunnable implements Runnable {
    public final DriveBackupSection owner;
    public final String message;
    public final int mode;
    public BackupResultRunnable(DriveBackupSection owner, String message, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.message = message;
    }
    @Override
    public final void run() {
        int mode = this.mode;
        DriveBackupSection owner = this.owner;
        String message = this.message;
        switch (mode) {
            case 0: run(owner, message); break;
            case 1: findAccount(owner, message); break;
            default: revokeAccess(owner, message); break;
        }
    }
    /**
     * A null message means success and shows a toast. A non-null message is the error text, shown
     * as the body of a dialog titled "Backup failed". backupRunning is cleared even when the
     * activity is already finishing.
     */
    public static void run(DriveBackupSection section, String msg) {
        section.backupRunning = false;
        SettingsActivity activity = section.activity;
        if (!activity.isFinishing()) {
            section.refreshView();
            String m = msg;
            if (m == null) {
                String msg2 = LocalizedText.pick("Yedek Drive'a yüklendi ✓", "Backup uploaded to Drive ✓");
                section.showToast(msg2);
            } else {
                String msg3 = LocalizedText.pick("Yedeklenemedi", "Backup failed");
                // Checked again because the dialog is only built on an activity that is neither
                // finishing nor destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    e.g_2 builder = new e.g_2(activity);
                    e.c params = builder.b;
                    params.d = msg3;
                    params.f = m;
                    UiHelpers.setPositiveButtonAndShow("Tamam", "OK", builder, null);
                }
            }
        }
    }
    /**
     * The message is the account name, saved as "hesap" in the "drive" preferences. A null message
     * saves nothing and sets accountLookupFailed instead.
     */
    public static void findAccount(DriveBackupSection section, String msg) {
        section.accountLookupStarted = false;
        SettingsActivity activity = section.activity;
        String r = msg;
        if (r != null) {
            activity.getSharedPreferences("drive", 0).edit().putString("hesap", r).apply();
            if (!activity.isFinishing()) {
                section.refreshView();
            }
        } else {
            section.accountLookupFailed = true;
        }
    }
    /**
     * Whatever revokeDriveAccess throws, the section still gets a DriveSyncTask in mode 2 on the
     * UI thread.
     */
    public static void revokeAccess(DriveBackupSection section, String msg) {
        SettingsActivity activity = section.activity;
        try {
            ParkingUtils.revokeDriveAccess(activity, msg);
        } catch (Exception e) {
            // a failed revoke still refreshes the section
        }
        DriveSyncTask task = new DriveSyncTask(section, 2);
        activity.runOnUiThread(task);
    }
}
