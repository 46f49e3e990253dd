/*
 * Runs one of several Drive backup screen actions against a shared DriveBackupSection, choosing
 * the action by the integer given at construction. The section's backupRunning flag is shared
 * state. The search and disconnect actions only proceed while it is false, and the search and
 * confirmed-disconnect actions set it before starting work on a background thread. Action 1 chains
 * to action 2 by passing a new instance as the dialog's confirm callback. invoke returns Unit for
 * every action except 3, which returns a new layout.
 */
package app.ui;

import android.accounts.AccountManager;
import android.widget.LinearLayout;

import app.util.LocalizedText;
import com.bradetor.otoparkkolay.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DriveBackupAction implements Function0 {
    public final int action;
    public final DriveBackupSection manager;

    public DriveBackupAction(DriveBackupSection backupScreen, int i) {
        this.action = i;
        this.manager = backupScreen;
    }

    @Override
    public final Object invoke() {
        DriveBackupSection backupScreen = this.manager;
        // Action 0 searches for backups; setting the flag before the thread starts keeps a second
        // tap from launching another search.
        switch (this.action) {
            case 0:
                if (!backupScreen.backupRunning) {
                    backupScreen.backupRunning = true;
                    backupScreen.showToast(LocalizedText.pick("Drive yedekleri aranıyor…", "Looking for Drive backups…"));
                    new Thread(new DriveSyncTask(backupScreen, 0)).start();
                }
                break;
            case 1:
                if (!backupScreen.backupRunning) {
                    DialogHelper.showMessageDialogDefault(backupScreen.activity, LocalizedText.pick("Bağlantıyı kes", "Disconnect"), LocalizedText.pick("Google Drive bağlantısı kesilecek ve izin geri alınacak. Drive'daki mevcut yedekleriniz SİLİNMEZ. Tekrar bağlandığınızda hesabı yeniden seçebilirsiniz.", "The Google Drive connection will be cut and the permission revoked. Your existing backups in Drive are NOT deleted. When you connect again you can pick the account again."), LocalizedText.pick("Bağlantıyı kes", "Disconnect"), false, null, new DriveBackupAction(backupScreen, 2), 48);
                }
                break;
            case 2:
                // Reached from the confirmation dialog of action 1; a missing stored account
                // becomes an empty string.
                backupScreen.backupRunning = true;
                String account = backupScreen.activity.getSharedPreferences("drive", 0).getString("hesap", "");
                new Thread(new BackupResultRunnable(backupScreen, account != null ? account : "", 2)).start();
                break;
            case 3:
                LinearLayout layout = new LinearLayout(backupScreen.activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                return layout;
            case 4:
                try {
                    // The chooser offers only accounts of type "com.google"; if launching it
                    // throws, authorization continues with an empty account name.
                    backupScreen.restoreLauncher.launch(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null));
                } catch (Exception e) {
                    backupScreen.authorizeAccount("");
                }
                break;
            default:
                // Any action id other than 0 to 4 starts a backup.
                backupScreen.startBackup();
                break;
        }
        return Unit.INSTANCE;
    }
}
