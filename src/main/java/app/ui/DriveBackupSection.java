package app.ui;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.util.DriveBackupClient;
import app.util.DriveBackupScheduler;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.SettingsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The Google Drive backup card of the Settings screen (also called BackupScreen): connect an
 * account, back up now, list and restore Drive backups, automatic / Wi-Fi-only switches and
 * disconnect. State is kept in the "drive" preferences (bagli, hesap, klasor, otomatik, wifi,
 * son_yedek). backupRunning keeps a second Drive job from starting while one runs.
 */
public final class DriveBackupSection {
    public final SettingsActivity activity;
    public boolean backupRunning;
    public boolean accountLookupStarted;
    public boolean accountLookupFailed;
    /** The account chooser; its result goes to DriveResultHandler mode 1. */
    public final ActivityResultLauncher restoreLauncher;
    /** The card's holder, made on the first refreshView (views need the attached activity). */
    public LinearLayout contentHolder;

    /** Built while the activity is constructed, so the launcher is registered in time. */
    public DriveBackupSection(SettingsActivity activity) {
        this.activity = activity;
        this.restoreLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DriveResultHandler(this, 1));
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /** Rebuilds the card from the stored state. */
    public void refreshView() {
        SharedPreferences prefs = activity.getSharedPreferences("drive", 0);
        String account = prefs.getString("hesap", "");
        if (contentHolder == null) {
            contentHolder = (LinearLayout) new DriveBackupAction(this, 3).invoke();
        }
        contentHolder.removeAllViews();
        LinearLayout card = UiStyles.createCard(activity);
        card.addView(UiStyles.createTextView(activity, LocalizedText.pick("GOOGLE DRIVE YEDEĞİ", "GOOGLE DRIVE BACKUP"), 13f, UiStyles.getMutedColor(), true));
        if (!prefs.getBoolean("bagli", false)) {
            card.addView(UiStyles.createSimpleText(activity, LocalizedText.pick("Veritabanı yedeği Google Drive'ınızdaki uygulama klasörüne yüklenir; her gün otomatik yedek alınabilir.", "The database backup is uploaded to the app's folder in your Google Drive; a daily automatic backup can run."), 12.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(4, 0, activity, 43));
            card.addView(UiStyles.createPrimaryButton(activity, "🔗 " + LocalizedText.pick("Google Drive ile bağlan", "Connect Google Drive"), new DriveBackupAction(this, 4)), UiStyles.createLayoutParams(8, 0, activity, 43));
            contentHolder.addView(card);
            return;
        }
        // A connection without a known account looks the address up once.
        if ((account == null || account.length() == 0) && !accountLookupStarted && !accountLookupFailed) {
            accountLookupStarted = true;
            new Thread(new DriveSyncTask(this, 1)).start();
        }
        long last = prefs.getLong("son_yedek", 0L);
        String lastText = last > 0 ? new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(last)) : LocalizedText.pick("henüz yok", "none yet");
        card.addView(UiStyles.createTextView(activity, "✓ " + LocalizedText.pick("Bağlı: ", "Connected: ") + (account == null || account.length() == 0 ? "-" : account), 13.5f, UiStyles.successGreen, true), UiStyles.createLayoutParams(6, 0, activity, 43));
        card.addView(UiStyles.createSimpleText(activity, LocalizedText.pick("Son yedek: ", "Last backup: ") + lastText, 12.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(2, 0, activity, 43));
        card.addView(UiStyles.createPrimaryButton(activity, "☁️ " + LocalizedText.pick("Şimdi yedekle", "Back up now"), new DriveBackupAction(this, 5)), UiStyles.createLayoutParams(8, 0, activity, 43));
        card.addView(UiStyles.createOutlineButton(activity, "📥 " + LocalizedText.pick("Drive'daki yedekten geri yükle", "Restore from a Drive backup"), new DriveBackupAction(this, 0)), UiStyles.createLayoutParams(8, 0, activity, 43));
        card.addView(toggle(prefs, "otomatik", LocalizedText.pick("Her gün otomatik yedekle", "Back up automatically every day")), UiStyles.createLayoutParams(8, 0, activity, 43));
        card.addView(toggle(prefs, "wifi", LocalizedText.pick("Otomatik yedek yalnız Wi-Fi'de", "Automatic backup on Wi-Fi only")), UiStyles.createLayoutParams(2, 0, activity, 43));
        card.addView(UiStyles.createOutlineButton(activity, "⛔ " + LocalizedText.pick("Bağlantıyı kes", "Disconnect"), new DriveBackupAction(this, 1)), UiStyles.createLayoutParams(8, 0, activity, 43));
        contentHolder.addView(card);
    }

    /** A switch for a "drive" preference (default on); a change reschedules the automatic backup. */
    private CheckBox toggle(SharedPreferences prefs, String key, String label) {
        CheckBox box = new CheckBox(activity);
        box.setText(label);
        box.setChecked(prefs.getBoolean(key, true));
        box.setOnCheckedChangeListener((view, checked) -> {
            prefs.edit().putBoolean(key, checked).apply();
            DriveBackupScheduler.schedule(activity);
        });
        return box;
    }

    /** Asks for Drive access on the picked account ("" when the chooser could not open). */
    public void authorizeAccount(String account) {
        ParkingUtils.authorizeDrive(activity, account)
                .addOnSuccessListener(result -> onDriveConnected())
                .addOnFailureListener(new DriveResultHandler(this, 0));
    }

    public void onDriveConnected() {
        activity.getSharedPreferences("drive", 0).edit().putBoolean("bagli", true).apply();
        DriveBackupScheduler.schedule(activity);
        accountLookupFailed = false;
        refreshView();
        showToast(LocalizedText.pick("Google Drive bağlandı ✓", "Google Drive connected ✓"));
    }

    public void startBackup() {
        if (backupRunning) {
            return;
        }
        backupRunning = true;
        showToast(LocalizedText.pick("Drive'a yedekleniyor…", "Backing up to Drive…"));
        new Thread(new DriveSyncTask(this, 3)).start();
    }

    /** "name · size KB" of a Drive file row (PlateEntry holds id, name, size). */
    public static String formatBackupLabel(PlateEntry entry) {
        return entry.owner + " · " + Math.max(1L, entry.timestamp / 1024L) + " KB";
    }

    /** On the UI thread, after listing: offers the backups to restore (a null list = Drive unreachable). */
    public void showBackups(DriveBackupClient drive, ArrayList list) {
        backupRunning = false;
        if (activity.isFinishing()) {
            return;
        }
        if (list == null) {
            showToast(LocalizedText.pick("Google Drive'a erişilemedi. Bağlantıyı kontrol edin.", "Couldn't reach Google Drive. Check the connection."));
        } else if (list.isEmpty()) {
            showToast(LocalizedText.pick("Drive'da yedek bulunamadı", "No backups found on Drive"));
        } else {
            ArrayList<String> labels = new ArrayList<>();
            for (Object entry : list) {
                labels.add(formatBackupLabel((PlateEntry) entry));
            }
            ParkingUtils.showChoiceDialog(activity, LocalizedText.pick("Geri yüklenecek yedek", "Backup to restore"), labels, null, new MultiActionHandler(list, this, drive, 0));
        }
    }

    /** On a worker thread: downloads the backup to cache/geri_yukle.db, then validates and restores it on the UI thread. */
    public void downloadBackup(DriveBackupClient drive, PlateEntry entry) {
        File target = new File(activity.getCacheDir(), "geri_yukle.db");
        boolean ok = drive.downloadFile(entry.plate, target);
        activity.runOnUiThread(new DeferredUiAction(this, target, ok, 0));
    }
}
