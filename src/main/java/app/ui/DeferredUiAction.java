/*
 * Performs one of five UI follow-ups chosen by kind, and target, payload and flag mean something
 * different in each. Kind 0 finishes a backup download: it reports a failed download, checks the
 * file, restores it and restarts the app. Kind 1 reloads a field list, and kind 2 rebuilds the
 * license screen after a check. Kind 3 accepts a camera plate read once it repeats, and any other
 * kind applies an on/off request to a backup screen's camera state. Kinds 0 to 3 first check that
 * their activity is neither finishing nor destroyed.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import app.util.DataExport;
import app.util.HashUtils;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.LicenseActivity;
import com.bradetor.otoparkkolay.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.io.File;

public final class DeferredUiAction implements Runnable {

    // Selects which of the UI actions run() performs
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public DeferredUiAction(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * Holds the same fields as the constructor above but takes flag before payload;
     * ActivityFinishTask uses this order.
     */
    public DeferredUiAction(Object target, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // intent stays null unless a launch intent is found, and that null check gates the
        // restart.
        Intent intent = null;
        Object payload = this.payload;
        boolean success = this.flag;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                File restoreTemp = (File) payload;
                DriveBackupSection backupScreen = (DriveBackupSection) target;
                SettingsActivity settingsActivity = backupScreen.activity;
                if (!settingsActivity.isFinishing()) {
                    // In kind 0, flag tells whether the download succeeded and payload is the
                    // downloaded temporary file.
                    if (!success) {
                        String d = LocalizedText.get("İndirilemedi", "Download failed");
                        String m = LocalizedText.get("Yedek indirilemedi. İnternet bağlantısını kontrol edin.", "The backup couldn't be downloaded. Check your internet connection.");
                        // Checked again before building the dialog, because a dialog cannot be
                        // shown on a finishing or destroyed activity.
                        if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                            e.g_2 builder = new e.g_2(settingsActivity);
                            e.c params = builder.b;
                            params.d = d;
                            params.f = m;
                            HashUtils.showWithButton("Tamam", "OK", builder, null);
                        }
                    } else {
                        // validateBackupFile returns null for a usable file and otherwise a reason
                        // text; only a fixed message is shown, not that reason.
                        String isValid = DataExport.validateBackupFile(restoreTemp);
                        if (isValid != null) {
                            // A rejected file is deleted at once, so nothing invalid is left
                            // behind.
                            restoreTemp.delete();
                            String d2 = LocalizedText.get("Geçersiz yedek", "Invalid backup");
                            String m2 = LocalizedText.get("Bu dosya Otopark Kolay yedeği değil ya da bozuk.", "This file isn't a Otopark Kolay backup or it is corrupt.");
                            if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                                e.g_2 builder = new e.g_2(settingsActivity);
                                e.c params = builder.b;
                                params.d = d2;
                                params.f = m2;
                                HashUtils.showWithButton("Tamam", "OK", builder, null);
                            }
                        } else {
                            boolean ok = DataExport.restoreBackup(settingsActivity, restoreTemp);
                            // The temporary file is deleted after the restore, whether or not the
                            // restore succeeded.
                            restoreTemp.delete();
                            if (ok) {
                                backupScreen.showToast(LocalizedText.get("Yedek geri yüklendi. Uygulama yeniden başlıyor…", "Backup restored. Restarting…"));
                                PackageManager pm = settingsActivity.getPackageManager();
                                String packageName = settingsActivity.getPackageName();
                                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                                // NEW_TASK together with CLEAR_TASK starts the app on a fresh task
                                // and drops the current activity stack.
                                if (launchIntent != null) { intent = launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); }
                                // The restart work is posted to the main looper 800 ms later, so
                                // the toast above is queued first; with no launch intent, nothing
                                // restarts.
                                if (intent != null) { new Handler(settingsActivity.getMainLooper()).postDelayed(new TaskRunner(backupScreen, 0, intent), 800L); }
                            } else {
                                String d3 = LocalizedText.get("Geri yüklenemedi", "Restore failed");
                                String m3 = LocalizedText.get("Geri yükleme başarısız oldu; mevcut verileriniz korundu.", "Restore failed; your current data was kept.");
                                if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                                    e.g_2 builder = new e.g_2(settingsActivity);
                                    e.c params = builder.b;
                                    params.d = d3;
                                    params.f = m3;
                                    HashUtils.showWithButton("Tamam", "OK", builder, null);
                                }
                            }
                        }
                    }
                }
                return;
            case 1:
                FieldCheckActivity fieldCheckActivity = (FieldCheckActivity) target;
                // In kind 1, payload is an error text or null, and flag decides whether any toast
                // appears.
                String str = (String) payload;
                boolean showToast = success;
                if (!fieldCheckActivity.isFinishing() && !fieldCheckActivity.isDestroyed()) {
                    // Null means success: the list is reloaded and the info text updated. An error
                    // leaves the list untouched.
                    if (str == null) {
                        fieldCheckActivity.fieldList = fieldCheckActivity.loadFieldList();
                        fieldCheckActivity.updateInfoText();
                        if (showToast) {
                            Toast.makeText(fieldCheckActivity, LocalizedText.get("Liste yenilendi", "List refreshed"), 0).show();
                        }
                    } else if (showToast) {
                        // Errors use the long toast length (1) and success the short one (0).
                        Toast.makeText(fieldCheckActivity, str, 1).show();
                    }
                }
                return;
            case 2:
                LicenseActivity licenseActivity = (LicenseActivity) target;
                boolean success2 = this.flag;
                String str2 = (String) payload;
                int i4 = LicenseActivity.initialValue;
                if (!licenseActivity.isFinishing() && !licenseActivity.isDestroyed()) {
                    // Reset on every result, error or not, whenever the screen is still alive.
                    licenseActivity.checkStarted = false;
                    // A toast appears only when flag is false, and a non-null payload is an error
                    // code turned into text by describeError; the screen is rebuilt in both cases.
                    if (!success2) {
                        if (str2 == null) {
                            Toast.makeText(licenseActivity, LocalizedText.get("Durum güncellendi", "Status updated"), 0).show();
                        } else {
                            Toast.makeText(licenseActivity, LicenseClient.describeError(str2), 0).show();
                        }
                    }
                    licenseActivity.buildScreen();
                }
                return;
            case 3:
                String str3 = (String) payload;
                CameraController controller = (CameraController) target;
                // Reads are dropped while controller.running is set or while the activity is going
                // away.
                if (!controller.lifecycleOwner.isFinishing() && !controller.lifecycleOwner.isDestroyed() && !controller.running) {
                    long now = SystemClock.elapsedRealtime();
                    // A gap of more than two seconds starts a new series of reads
                    if (now - controller.startTime > 2000L) {
                        controller.pendingPath = null;
                        controller.pendingName = null;
                        controller.retryCount = 0;
                    }
                    controller.startTime = now;
                    // A plate equal to pendingPath was already accepted in this series and is
                    // ignored, but startTime still moves forward, so steady repeats keep the
                    // series alive.
                    if (!Intrinsics.areEqual(str3, controller.pendingPath)) {
                        if (Intrinsics.areEqual(str3, controller.pendingName)) {
                            // Example with the default of 2: the first read of a plate sets
                            // retryCount to 1. An equal read within two seconds makes it 2, which
                            // reaches the threshold. A different plate in between restarts the
                            // count at 1.
                            controller.retryCount++;
                        } else {
                            controller.pendingName = str3;
                            controller.retryCount = 1;
                        }
                        // Number of equal reads needed before a plate is accepted
                        int b = RangesKt.coerceIn(controller.lifecycleOwner.getSharedPreferences("ayarlar", 0).getInt("plaka_dogrula", 2), 1, 4);
                        // The stored value defaults to 2 and is clamped to 1..4, so 0 behaves as 1
                        // and 9 behaves as 4.
                        if (controller.retryCount >= b) {
                            // Accepting moves the plate into pendingPath and clears the counter,
                            // so the same plate is not reported again until a gap of over two
                            // seconds resets the series.
                            controller.pendingPath = str3;
                            controller.pendingName = null;
                            controller.retryCount = 0;
                            // The accepted plate and this action's flag are passed together to the
                            // handler.
                            controller.errorHandler.invoke(str3, success);
                        }
                    }
                }
                return;
            default:
                // In the default kind, payload is an optional callback and flag the requested on
                // state. When the screen is not ready, the callback is failed instead of the state
                // being applied.
                p0.h_2 callback = (p0.h_2) payload;
                BackupScreen backupScreen2 = (BackupScreen) target;
                int enable = this.flag ? 1 : 0;
                androidx.lifecycle.a0_2 liveValue = (androidx.lifecycle.a0_2) backupScreen2.contentHolder;
                if (!backupScreen2.backupRunning) {
                    if (callback != null) {
                        callback.b(new IllegalStateException("No flash unit"));
                    }
                } else if (!backupScreen2.accountLookupStarted) {
                    // The live value is reset to 0 before the callback is failed.
                    BackupScreen.setLiveValue2(liveValue, 0);
                    if (callback != null) {
                        callback.b(new c3.a_2("Camera is not active."));
                    }
                } else {
                    // The requested state is stored, passed to the activity object and published
                    // through the live value.
                    backupScreen2.accountLookupFailed = enable != 0;
                    ((o.k_2) backupScreen2.activity).k(enable != 0);
                    BackupScreen.setLiveValue2(liveValue, enable);
                    // Only one callback is kept pending: an earlier one is failed before this one
                    // replaces it.
                    p0.h_2 previous = (p0.h_2) backupScreen2.restoreLauncher;
                    if (previous != null) {
                        previous.b(new c3.a_2("There is a new enableTorch being set"));
                    }
                    backupScreen2.restoreLauncher = callback;
                }
                return;
        }
    }
}
