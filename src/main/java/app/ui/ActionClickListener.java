/*
 * Handles a dialog button tap in one of four ways, chosen by kind: relaunch the app after a
 * settings change, share the tapped field-check entry, or start an update download for the rescue
 * screen or for any other activity. first and second have no fixed type; each branch casts them
 * for its kind, so a constructor call must pass the objects that kind expects or the cast fails
 * when the button is tapped. Both update branches check install permission first and show a
 * permission dialog instead of downloading when it is missing.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.RescueActivity;
import com.bradetor.otoparkkolay.SettingsActivity;

import java.util.List;

import kotlin.concurrent.ThreadsKt;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    // 0: restart after settings change, 1: pick a field check entry, 2: rescue update install, other: app update install
    public final int kind;
    /**
     * Kind 0 expects a TextFlag and a SettingsActivity, kind 1 a FieldCheckActivity and a List of
     * FieldEvent, kind 2 a RescueActivity and an UpdateInfo, and any other kind an Activity and a
     * VersionInfo.
     */
    public final Object first;
    public final Object second;

    public ActionClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                TextFlag restartRequired = (TextFlag) this.first;
                SettingsActivity activity = (SettingsActivity) this.second;
                // When the flag is false, nothing else happens.
                if (restartRequired.flag) {
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    if (launchIntent != null) {
                        // NEW_TASK together with CLEAR_TASK drops the current task, so the launch
                        // activity starts in a fresh task instead of stacking on the old screens.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The relaunch is posted to the main looper 500 ms later rather than
                        // started inside the click callback.
                        new Handler(Looper.getMainLooper()).postDelayed(new RelaunchRunnable(activity, launchIntent, 0), 500L);
                    }
                }
                return;
            }
            case 1: {
                FieldCheckActivity activity = (FieldCheckActivity) this.first;
                // which is the position of the tapped row, so the list must have the same order as
                // the rows the dialog shows; otherwise the wrong entry is shared or get throws.
                activity.shareEntry((FieldEvent) ((List) this.second).get(which));
                return;
            }
            case 2: {
                RescueActivity activity = (RescueActivity) this.first;
                UpdateInfo version = (UpdateInfo) this.second;
                // Without permission to request package installs, a dialog offers the system
                // setting instead of starting a download.
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(RescueActivity.pick("İzin gerekli", "Permission required"))
                            .setMessage(RescueActivity.pick("Güncellemeyi kurabilmek için bu uygulamaya \"Bu kaynaktan yüklemeye izin ver\" izni verin, sonra uygulamayı yeniden açın.", "To install the update, allow installs from this source for this app, then reopen the app."))
                            .setPositiveButton(RescueActivity.pick("Ayarlara git", "Open settings"), new RescueDialogActions(activity, 2))
                            .setOnCancelListener(new RescueCancelListener(activity, 2))
                            .show();
                } else {
                    // The dialog cannot be cancelled and starts with "%0" as its message; the
                    // dialog object is passed to the background task along with the version.
                    var progressDialog = new AlertDialog.Builder(activity)
                            .setTitle(RescueActivity.pick("Güncelleme indiriliyor", "Downloading update"))
                            .setMessage("%0")
                            .setCancelable(false)
                            .show();
                    // The download runs on a new plain thread so the UI thread stays free; 5
                    // selects the runner's behaviour.
                    new Thread(new androidx.emoji2.text.AppTaskRunner(activity, version, progressDialog, 5)).start();
                }
                return;
            }
            default: {
                Activity activity = (Activity) this.first;
                VersionInfo version = (VersionInfo) this.second;

                // Same permission gate as kind 2, built with the alert builder and a separate
                // settings handler (kind 3) and a Cancel button.
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    alert.AlertBuilder builder = new alert.AlertBuilder(activity);
                    alert.AlertParams ap = builder.params;
                    ap.title = LocalizedText.select("İzin gerekli", "Permission required");
                    ap.message = LocalizedText.select("Güncellemeyi kurabilmek için bu uygulamaya \"Bu kaynaktan yüklemeye izin ver\" izni verin, sonra tekrar deneyin.", "To install the update, allow install from this source.");
                    builder.setPositiveButton(LocalizedText.select("Ayarlara Git", "Open Settings"), new DialogClickHandler(activity, 3));
                    ap.negativeButtonText = LocalizedText.select("Vazgeç", "Cancel");
                    builder.show();
                    return;
                }

                Context appCtx = (Context) activity;
                int pad = UiStyles.dipToPixels(appCtx, 20);

                ProgressBar progressBar = new ProgressBar((Context) activity, null, android.R.attr.progressBarStyleHorizontal);
                // A maximum of 100 lets the bar show progress as a percentage.
                progressBar.setMax(100);

                TextView statusText = new TextView((Context) activity);
                statusText.setText((CharSequence) LocalizedText.select("İndiriliyor...", "Downloading..."));
                statusText.setPadding(0, 0, 0, UiStyles.dipToPixels(appCtx, 8));

                LinearLayout container = new LinearLayout((Context) activity);
                // 1 is LinearLayout.VERTICAL, so the status text sits above the bar.
                container.setOrientation(1);
                container.setPadding(pad, pad, pad, pad);
                container.addView((View) statusText);
                container.addView((View) progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                alert.AlertBuilder dialogBuilder = new alert.AlertBuilder(activity);
                alert.AlertParams dialogAp = dialogBuilder.params;
                dialogAp.title = LocalizedText.select("Güncelleme", "Update");
                dialogAp.view = container;
                // Not cancelable, so the user cannot dismiss the progress dialog while the
                // download is running.
                dialogAp.cancelable = false;

                androidx.appcompat.app.AlertDialog updateDialog = dialogBuilder.create();
                updateDialog.show();

                // The task receives the bar, status text and dialog so it can update and close
                // them.
                DownloadOrShareTask downloadTask = new DownloadOrShareTask(activity, version, progressBar, statusText, updateDialog);
                // Kotlin's thread() with start = true, daemon = false, no class loader, no name
                // and priority -1, which leaves the default priority; the task starts at once.
                ThreadsKt.thread(true, false, null, null, -1, downloadTask);
                return;
            }
        }
    }
}
