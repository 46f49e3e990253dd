/*
 * Runs one job per kind, reading its three untyped arguments by casting them to the types that
 * kind expects. Kinds 1, 4 and 6 work on the thread that posts the runnable, and kinds 1 and 4
 * build UI, so they are posted to the UI thread. Kinds 2 and 3 hand off to DriveBackupSection.
 * Kind 5 blocks on the network while downloading, then posts its outcome back through
 * runOnUiThread.
 */
package androidx.emoji2.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;


import app.ui.GateAction;
import app.ui.TextFlag;
import app.ui.UpdateInfo;
import app.util.LocalizedText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's merged Runnable, one job per kind: 1 DB maintenance result (dialog, activity,
 * TextFlag), 2 offer the listed Drive backups (DriveBackupSection, DriveBackupClient, list; UI
 * thread), 3 download a Drive backup and restore it (DriveBackupSection, DriveBackupClient,
 * PlateEntry; own thread), 4 gate relay result (activity, androidx.activity.RelayResult, GateAction), 5
 * download and install an update APK (activity, UpdateInfo, progress dialog; runs on its own
 * thread), 6 hand an update check's result to its callback (Function2, Ref version, Ref error message).
 */
public final class AppTaskRunner implements Runnable {
    /**
     * What each slot holds depends on kind, and run casts it, so pairing a kind with the wrong
     * arguments fails with ClassCastException only when the job runs.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int kind;

    public AppTaskRunner(Object arg1, Object arg2, Object arg3, int kind) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                Activity act = (Activity) this.arg2;
                TextFlag result = (TextFlag) this.arg3;
                // An error while dismissing the progress dialog is ignored so the result can still
                // be shown.
                try {
                    ((android.app.Dialog) this.arg1).dismiss();
                } catch (Exception ignored) {
                }
                // The check comes after the dismissal, so a closed screen still loses its progress
                // dialog but gets no new dialog, which would need a live window.
                if (act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                // flag = the database was rebuilt: the app restarts when the dialog is confirmed.
                new AlertDialog.Builder(act).setTitle(LocalizedText.pick("Veritabanı bakımı", "Database maintenance")).setMessage(result.text)
                        .setCancelable(!result.flag)
                        .setPositiveButton(LocalizedText.pick("Tamam", "OK"), result.flag ? (d, w) -> restart(act) : null).show();
                return;
            }
            case 2:
                ((app.ui.DriveBackupSection) this.arg1).showBackups((app.util.DriveBackupClient) this.arg2, (java.util.ArrayList) this.arg3);
                return;
            case 3:
                ((app.ui.DriveBackupSection) this.arg1).downloadBackup((app.util.DriveBackupClient) this.arg2, (app.ui.PlateEntry) this.arg3);
                return;
            case 4: {
                Activity act = (Activity) this.arg1;
                androidx.activity.RelayResult result = (androidx.activity.RelayResult) this.arg2;
                if (act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                // A successful command gets only a short toast. A TEST action always goes on to
                // the dialog, even when ok, so its raw reply stays visible.
                if (result.ok && this.arg3 != GateAction.TEST) {
                    Toast.makeText(act, result.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A test, or a failed command, is shown in a dialog with the relay's raw reply.
                String raw = result.reply == null || result.reply.isEmpty() ? "" : "\n\n" + result.reply;
                new AlertDialog.Builder(act).setTitle(this.arg3 == GateAction.TEST ? LocalizedText.pick("Kapı rölesi testi", "Gate relay test")
                        : LocalizedText.pick("Kapı komutu gönderilemedi", "Gate command failed")).setMessage(result.message + raw)
                        .setPositiveButton(LocalizedText.pick("Tamam", "OK"), null).show();
                return;
            }
            case 5:
                downloadUpdate((Activity) this.arg1, (UpdateInfo) this.arg2, (android.app.Dialog) this.arg3);
                return;
            case 6:
                ((Function2) this.arg1).invoke(((Ref.ObjectRef) this.arg2).element, ((Ref.ObjectRef) this.arg3).element);
                return;
            default:
                // An unknown kind throws instead of doing nothing.
                throw new IllegalStateException("AppTaskRunner kind " + this.kind);
        }
    }

    /**
     * Starts the app's launch activity in a fresh task, clearing the old one, then ends the
     * process. The process exits even when no launch intent is found.
     */
    static void restart(Activity act) {
        Intent intent = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            act.startActivity(intent);
        }
        System.exit(0);
    }

    /** Downloads the APK into cache/guncelleme (progress "%n" in the dialog), checks its SHA-256 and opens the installer. */
    static void downloadUpdate(Activity act, UpdateInfo info, android.app.Dialog progress) {
        File apk = null;
        String error = null;
        try {
            // Emptying the folder first leaves only the newest download in it; failed deletes are
            // ignored.
            File dir = new File(act.getCacheDir(), "guncelleme");
            dir.mkdirs();
            File[] old = dir.listFiles();
            if (old != null) {
                for (File f : old) {
                    f.delete();
                }
            }
            File out = new File(dir, "GuvenlikKolay_" + info.name + ".apk");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // execute blocks until the response arrives, which is why case 5 must be started off
            // the UI thread. The try block closes the response.
            try (Response response = ((OkHttpClient) app.ui.SizeFormatter.worker.getValue()).newCall(new Request.Builder().url(info.url).build()).execute()) {
                // A non-2xx status becomes an exception naming the code, and the catch below turns
                // it into the shown error.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new RuntimeException(LocalizedText.pick("Sunucu yanıtı: ", "Server response: ") + response.code());
                }
                // contentLength is -1 when the server does not send a length.
                long total = response.body().contentLength();
                long done = 0;
                int shown = -1;
                try (InputStream in = response.body().byteStream(); FileOutputStream fo = new FileOutputStream(out)) {
                    byte[] buffer = new byte[65536];
                    for (int n; (n = in.read(buffer)) >= 0; ) {
                        fo.write(buffer, 0, n);
                        // The digest is fed the same bytes as the file, so the file never has to
                        // be read again.
                        digest.update(buffer, 0, n);
                        done += n;
                        // For example, a total of 10,000,000 with 3,276,800 bytes done gives 32. A
                        // zero or unknown total keeps the value at 0, so the dialog is updated
                        // just once.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posting only when the whole percent changes caps UI posts at about 101;
                        // a progress dialog that is not an AlertDialog gets none.
                        if (percent != shown && progress instanceof AlertDialog) {
                            shown = percent;
                            act.runOnUiThread(new app.ui.ImportResultTask(progress, percent, 1));
                        }
                    }
                }
            }
            StringBuilder sha = new StringBuilder();
            for (byte x : digest.digest()) {
                // Each byte becomes two lowercase hex digits (0x0A → "0a"), giving 64 characters
                // for SHA-256.
                sha.append(String.format("%02x", x));
            }
            // The match ignores case, and the check is skipped when no expected hash is given, so
            // that file is kept as downloaded.
            if (info.sha256 != null && !info.sha256.isEmpty() && !info.sha256.equalsIgnoreCase(sha.toString())) {
                out.delete();
                throw new RuntimeException(LocalizedText.pick("Dosya doğrulanamadı (SHA-256 uyuşmuyor)", "File could not be verified (SHA-256 mismatch)"));
            }
            apk = out;
        } catch (Exception e) {
            // An exception with no message gets the generic download-error text, so error is never
            // null here.
            error = e.getMessage() == null ? LocalizedText.pick("İndirme hatası", "Download error") : e.getMessage();
        }
        // BackgroundTask2 5: install intent (then finish), or the error dialog.
        Ref.ObjectRef file = new Ref.ObjectRef();
        Ref.ObjectRef message = new Ref.ObjectRef();
        file.element = apk;
        message.element = error;
        act.runOnUiThread(new app.ui.BackgroundTask2(progress, file, act, message, 5));
    }
}
