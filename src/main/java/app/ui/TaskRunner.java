package app.ui;

import kotlin.io.ByteStreamsKt;
import app.util.ce;


/**
 * Runs one of many small tasks chosen by kind. The target and argument are cast differently in
 * each case, so a kind paired with the wrong target or argument types fails with a
 * ClassCastException when run.
 */
public final class TaskRunner implements java.lang.Runnable {

    public final int kind;

    public final java.lang.Object target;

    public final java.lang.Object argument;

    public TaskRunner(java.lang.Object target, int kind, java.lang.Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override public final void run() {
        // Any kind not listed below falls to the default case, which throws.
        switch (kind) {
            case 0: {
                app.ui.DriveBackupSection backupScreen = (app.ui.DriveBackupSection) target;
                android.content.Intent intent = (android.content.Intent) argument;
                // Relaunch the app, then end the current process
                ((com.bradetor.otoparkkolay.SettingsActivity) backupScreen.activity).startActivity(intent);
                System.exit(0);
                return;
            }

            case 1: {
                final com.bradetor.otoparkkolay.FieldCheckActivity fieldCheckActivity = (com.bradetor.otoparkkolay.FieldCheckActivity) target;
                // An input that normalizes to an empty plate opens nothing and shows nothing.
                final java.lang.String plate = app.ui.PlateUtils.normalize((java.lang.String) argument);
                if (plate.length() == 0 || fieldCheckActivity.isFinishing() || fieldCheckActivity.isDestroyed()) return;
                // The "okuma_onayi" flag in the "ayarlar" preferences defaults to false. While it
                // is unset, every read shows the plate at once and no choice dialog opens.
                boolean require = fieldCheckActivity.getSharedPreferences("ayarlar", android.content.Context.MODE_PRIVATE).getBoolean("okuma_onayi", false);
                if (!require) {
                    com.bradetor.otoparkkolay.FieldCheckActivity.showPlateQuick(fieldCheckActivity, plate, true, true, 10); return;
                }
                // paused is set before the dialog opens, so later reads are dropped until
                // something clears it. This keeps a second dialog from stacking on the first.
                if (fieldCheckActivity.paused) return;
                fieldCheckActivity.paused = true;
                app.ui.CameraController scanner2 = fieldCheckActivity.scanner;
                // A null scanner is reported under the name "scanner" and then throws. By then
                // paused has already been set to true.
                if (scanner2 == null) {
                    r5.g_2.h("scanner");
                    throw null;
                }
                scanner2.running = true; app.util.Notifier.clear(fieldCheckActivity);
                // The options are built in this fixed order: entry, exit, look up only, cancel.
                // Each label is picked in Turkish or English.
                final java.util.List kinds = e5.k_2.c(new java.lang.String[]{
                        "⬇ ".concat(app.util.LocalizedText.pick("Giriş", "Entry")),
                        "⬆ ".concat(app.util.LocalizedText.pick("Çıkış", "Exit")),
                        "🔍 ".concat(app.util.LocalizedText.pick("Yalnız sorgula", "Look up only")),
                        "✕ ".concat(app.util.LocalizedText.pick("Vazgeç", "Cancel"))});
                final app.ui.FieldCheckAction onSelected = new app.ui.FieldCheckAction(fieldCheckActivity, 3);
                final app.ui.FieldCheckCallback onDismiss = new app.ui.FieldCheckCallback(fieldCheckActivity, plate, 0);
                app.ui.DialogHelper.showChoiceDialog(fieldCheckActivity, "🚘 ".concat(plate), kinds, onSelected, onDismiss);
                return;
            }

            case 2: {
                com.bradetor.otoparkkolay.GateReportActivity gateReportActivity = (com.bradetor.otoparkkolay.GateReportActivity) target;
                android.net.Uri uri = (android.net.Uri) argument;
                app.ui.DialogHelper dialogHelper2 = app.ui.DialogHelper.gateHub;
                // imported stays -1 when opening, reading or parsing throws any Exception. The
                // result task then receives -1 instead of a count.
                int imported = -1;
                try {
                    java.io.InputStream stream = gateReportActivity.getContentResolver().openInputStream(uri);
                    r5.g_2.b(stream);
                    byte[] readAllBytes;
                    // A read failure is passed to ce.a along with the stream and then rethrown.
                    // The outer catch turns it into -1.
                    try {
                        readAllBytes = ByteStreamsKt.readBytes(stream);
                    } catch (Throwable th) {
                        ce.a(stream, th);
                        throw th;
                    }
                    stream.close();
                    // The first bytes decide between the JSON and the table import
                    int length = Math.min(readAllBytes.length, 8);
                    java.nio.charset.Charset charset = y5.a_2.a;
                    if (y5.p_2.m(y5.h_2.K(new String(readAllBytes, 0, length, charset), '\ufeff', ' ', '\n', '\r'), "[", false)) {
                        imported = dialogHelper2.importReadingsJson(gateReportActivity, new String(readAllBytes, charset));
                    } else {
                        imported = dialogHelper2.importReadings(gateReportActivity, app.ui.TableFileParser.readRows(new java.io.ByteArrayInputStream(readAllBytes)));
                    }
                } catch (Exception ignored) {
                }
                // The result is posted to the UI thread on both success and failure.
                gateReportActivity.runOnUiThread(new app.ui.ImportResultTask(imported, 0, gateReportActivity));
                return;
            }

            case 3: {
                android.content.Context context = (android.content.Context) target;
                try {
                    // exit runs only after startActivity returns. If startActivity throws, the
                    // process keeps running and the error is logged under the tag "I18n".
                    context.startActivity((android.content.Intent) argument); System.exit(0);
                } catch (Exception restartError) { android.util.Log.e("I18n", "Restart failed", restartError); }
                break;
            }

            case 4: {
                final com.bradetor.otoparkkolay.LicenseActivity licenseActivity = (com.bradetor.otoparkkolay.LicenseActivity) target;
                java.lang.String error = (java.lang.String) argument;
                // Nothing is shown once the activity is finishing or destroyed. checkStarted is
                // then left as it was.
                if (licenseActivity.isFinishing() || licenseActivity.isDestroyed()) return;
                // checkStarted is cleared on both success and failure, so another check can be
                // started afterwards.
                licenseActivity.checkStarted = false;
                // A null error string means activation succeeded. Any other value is turned into a
                // message by describeError.
                boolean activated = error == null;
                if (activated) {
                    android.widget.Toast.makeText(licenseActivity, app.util.LocalizedText.pick("Lisans başarıyla etkinleştirildi! Teşekkür ederiz.", "License successfully activated! Thank you."), android.widget.Toast.LENGTH_LONG).show();
                    licenseActivity.buildScreen();
                    return;
                }
                android.widget.Toast.makeText(licenseActivity, app.ui.LicenseClient.describeError(error), android.widget.Toast.LENGTH_LONG).show();
                return;
            }

            case 5: {
                final com.bradetor.otoparkkolay.RescueActivity rescueActivity = (com.bradetor.otoparkkolay.RescueActivity) target;
                app.ui.UpdateInfo updateInfo = (app.ui.UpdateInfo) argument;
                if (rescueActivity.isFinishing()) return;
                // local stays 0 when the package lookup fails. In that case any update code above
                // 0 is offered, for example code 42 > 0.
                long local = 0;
                try {
                    local = rescueActivity.getPackageManager().getPackageInfo(rescueActivity.getPackageName(), 0).getLongVersionCode();
                } catch (java.lang.Exception ignored) { }
                // With no update info, or an update that is not newer than the installed one, the
                // activity finishes without a dialog.
                boolean offer = updateInfo != null && updateInfo.code > local;
                if (!offer) {
                    rescueActivity.finish(); return;
                }
                final String legacyLabel = updateInfo.name;
                new android.app.AlertDialog.Builder(rescueActivity).setTitle(com.bradetor.otoparkkolay.RescueActivity.localize("Uygulama beklenmedik şekilde kapandı", "The app closed unexpectedly")).setMessage(com.bradetor.otoparkkolay.RescueActivity.localize(
                        "Yeni bir sürüm var (" + legacyLabel + "); bu sorunu gideriyor olabilir. Şimdi güncellemek ister misiniz?",
                        "A new version is available (" + legacyLabel + ") and may fix this. Update now?")
                        + (y5.h_2.w(updateInfo.notes) ? "" : "\n\n" + updateInfo.notes))
                        .setPositiveButton(com.bradetor.otoparkkolay.RescueActivity.localize("Güncelle", "Update"),
                                new app.ui.ActionClickListener(rescueActivity, 2, updateInfo))
                        .setNegativeButton(com.bradetor.otoparkkolay.RescueActivity.localize("Şimdi değil", "Not now"),
                                new app.ui.RescueDialogActions(rescueActivity, 1))
                        .setOnCancelListener(new app.ui.RescueCancelListener(rescueActivity, 1))
                        .show();
                return;
            }

            case 6: {
                com.bradetor.otoparkkolay.SiteListActivity siteListActivity = (com.bradetor.otoparkkolay.SiteListActivity) target;
                android.net.Uri uri2 = (android.net.Uri) argument;
                // imported keeps -1 on any Exception. Otherwise it takes the count returned by
                // importSiteCsv.
                int imported = -1;
                try {
                    java.io.InputStream stream = siteListActivity.getContentResolver().openInputStream(uri2);
                    r5.g_2.b(stream);
                    int count;
                    try {
                        count = app.ui.DialogHelper.siteHub.importSiteCsv(siteListActivity, stream);
                    } catch (Throwable th) {
                        ce.a(stream, th);
                        throw th;
                    }
                    stream.close();
                    imported = count;
                } catch (Exception ignored) {
                }
                siteListActivity.runOnUiThread(new app.ui.ImportResultTask(imported, 2, siteListActivity));
                return;
            }

            case 7: {
                q5.p_2 callback = (q5.p_2) target;
                java.lang.Exception exc = (java.lang.Exception) argument;
                java.lang.String message = exc.getLocalizedMessage();
                // The callback receives FALSE in every case. The fixed Turkish text is used only
                // when the exception has no localized message.
                if (message == null) { message = "Bağlantı hatası"; }
                callback.g(Boolean.FALSE, message);
                return;
            }

            case 8: {
                android.content.Context context2 = (android.content.Context) target;
                app.ui.GateHomeAction runnable = (app.ui.GateHomeAction) argument;
                java.util.concurrent.atomic.AtomicBoolean running = app.ui.LicenseManager.checkRunning;
                try {
                    app.ui.LicenseClient.checkLicense(context2);
                    // The runnable runs only if checkLicense returns without throwing. Exceptions
                    // from either call are swallowed.
                    runnable.run();
                } catch (java.lang.Exception ignored2) { } finally {
                    // running is cleared in finally, so it resets even when the license check or
                    // the runnable throws.
                    running.set(false);
                }
                return;
            }
            default:
                // Kinds 9 and up were WorkManager, CameraX (camera2, processing, view) and appcompat
                // internals merged in by R8; no app code starts them.
                throw new UnsupportedOperationException("TaskRunner kind " + kind);
        }
    }
}
