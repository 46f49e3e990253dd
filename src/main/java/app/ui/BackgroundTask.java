/*
 * Bundles a target, a numeric kind and a payload so one Function0 can carry many different screen
 * actions, and invoke() branches on kind to cast target and payload to the types that branch
 * expects. Kinds 0 to 19 cover database deletes and updates, CSV and PDF sharing, starting the
 * scan and detail screens, backup restores and an update check over HTTP; any other kind runs a
 * regex search. Many branches end by asking the owning activity to reload, so the screen shows the
 * change just made. The regex branch returns a match holder or null; every other branch returns
 * Unit.
 */
package app.ui;

import data.AppDatabase;
import kotlin.Lazy;
import kotlin.io.CloseableKt;
import okhttp3.Request;

import app.util.ActivityHolder;
import app.util.DataExport;
import app.util.FieldListHelper;
import app.util.HashUtils;
import app.util.LocalizedText;
import app.util.Notifier;
import app.util.PdfReceipt;
import app.util.RecordFactory;
import app.util.WeighbridgeDialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bradetor.otoparkkolay.CustomersActivity;
import com.bradetor.otoparkkolay.ExpensesActivity;
import com.bradetor.otoparkkolay.GateHomeActivity;
import com.bradetor.otoparkkolay.InsideActivity;
import com.bradetor.otoparkkolay.ParkSweepActivity;
import com.bradetor.otoparkkolay.RecordDetailActivity;
import com.bradetor.otoparkkolay.ReportsActivity;
import com.bradetor.otoparkkolay.ScanActivity;
import com.bradetor.otoparkkolay.SettingsActivity;
import com.bradetor.otoparkkolay.SiteListActivity;
import com.bradetor.otoparkkolay.SubscribersActivity;
import com.bradetor.otoparkkolay.VehicleHistoryActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * <code>kind</code> degerine gore secilen arayuz eylemlerini calistirir;
 * <code>target</code> ve <code>payload</code> secilen dalin girdileridir.
 */
public final class BackgroundTask implements Function0 {

    /**
     * Receiver of the action; its required type depends on kind, and a mismatched pairing fails
     * with a ClassCastException inside invoke().
     */
    public final Object target;
    /**
     * Selects the branch in invoke(); any value outside 0 to 19 falls through to the regex search.
     */
    public final int kind;
    /**
     * Second input of the chosen branch, such as the row to delete or the list to export; its type
     * is also fixed by kind.
     */
    public final Object payload;

    public BackgroundTask(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                CustomersActivity customersActivity = (CustomersActivity) this.target;
                Customer customer = (Customer) this.payload;
                AppDatabase appDatabase = customersActivity.db;
                // When the activity has not set up its database yet, this raises an
                // uninitialized-property error naming db instead of a plain null pointer failure.
                if (appDatabase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                // Consent is stored first, so the reload that follows already shows the new flag.
                appDatabase.setMessageConsent(customer.id, true);
                EditText editText = customersActivity.etSearch;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                // The list is reloaded with the current search text, which keeps the user's filter
                // after the update.
                customersActivity.loadCustomers(editText.getText().toString());
                return Unit.INSTANCE;
            }
            case 1: {
                Activity activity = (Activity) this.target;
                ArrayList arrayList = (ArrayList) this.payload;
                AppCompatActivity compatActivity = (AppCompatActivity) activity;
                ActionHandler plateScannerUI = new ActionHandler(1, arrayList);
                // ActivityHolder.listener is a single static slot, so this assignment replaces any
                // listener left by an earlier task; it is set before the scan screen is started.
                ActivityHolder.listener = new PlateActionFunction(4, plateScannerUI);
                compatActivity.startActivity(new Intent(compatActivity, (Class<?>) ScanActivity.class));
                return Unit.INSTANCE;
            }
            case 2: {
                Activity activity = (Activity) this.target;
                EditText editText = (EditText) this.payload;
                AppCompatActivity compatActivity = (AppCompatActivity) activity;
                // Same flow as kind 1, except the handler receives the text field instead of a
                // list.
                ActionHandler plateScannerUI = new ActionHandler(2, editText);
                ActivityHolder.listener = new PlateActionFunction(4, plateScannerUI);
                compatActivity.startActivity(new Intent(compatActivity, (Class<?>) ScanActivity.class));
                return Unit.INSTANCE;
            }
            case 3: {
                ExpensesActivity expensesActivity = (ExpensesActivity) this.target;
                ArrayList arrayList = (ArrayList) this.payload;
                File cacheDir = expensesActivity.getCacheDir();
                File shareDir = new File(cacheDir, "paylasim");
                shareDir.mkdirs();
                // The name carries a yyyyMMdd_HHmmss timestamp, so exports made in different
                // seconds do not overwrite each other in the shared cache folder.
                File csvFile = new File(shareDir, HashUtils.fileName("giderler_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()), ".csv"));
                // The leading byte order mark marks the text as UTF-8, and the header uses
                // semicolons to match the separator joined into each row below.
                StringBuilder sb = new StringBuilder("\ufeffGider No;Tarih;Kategori;Tutar (TL);Ödeme Şekli;Açıklama\n");
                List<Expense> expenses = arrayList;
                for (Expense expense : expenses) {
                    String format = HashUtils.formatDate(expense.time, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)");
                    // Amounts are held in kuruş and split into lira and two-digit kuruş: 12345
                    // becomes "123,45" and 5 becomes "0,05".
                    String format2 = String.format("%d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(expense.amountKurus / 100), Long.valueOf(expense.amountKurus % 100)}, 2));
                    // Only category and description pass through CSV escaping; a limit of -1 means
                    // joinToString never truncates a row.
                    sb.append(CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{String.valueOf(expense.id), format, DataExport.escapeCsvField(expense.category), format2, expense.paymentType, DataExport.escapeCsvField(expense.description)}), ";", "", "", -1, "...", null));
                    sb.append('\n');
                }
                String csvText = sb.toString();
                FilesKt.writeText(csvFile, csvText, Charsets.UTF_8);
                DataExport.shareBackupFile(expensesActivity, csvFile, "text/csv", LocalizedText.localize("Giderler Listesi", "Expenses List"));
                return Unit.INSTANCE;
            }
            case 4: {
                ExpensesActivity expensesActivity = (ExpensesActivity) this.target;
                Expense expense = (Expense) this.payload;
                AppDatabase appDatabase = expensesActivity.db;
                if (appDatabase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                // Deletes the row whose id matches; if no row matches, the table is unchanged and
                // the summary is still refreshed.
                appDatabase.getWritableDb().delete("gider", "id = ?", new String[]{String.valueOf(expense.id)});
                expensesActivity.refreshSummary();
                return Unit.INSTANCE;
            }
            case 5: {
                GateHomeActivity gateHomeActivity = (GateHomeActivity) this.target;
                List readings = (List) this.payload;
                // Any failure while writing the file or building the share URI is caught and shown
                // as a toast, with empty text when the exception has no message.
                try {
                    File cacheDir = gateHomeActivity.getCacheDir();
                    // The fixed file name means each export overwrites the previous one.
                    File csvFile = new File(cacheDir, "bugunku_okumalar.csv");
                    FilesKt.writeText(csvFile, DialogHelper.buildCsv(readings), Charsets.UTF_8);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/csv");
                    // The authority is the package name plus ".files" and must match a
                    // FileProvider declared for the app; otherwise getUriForFile throws and the
                    // catch below shows the error.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(gateHomeActivity, gateHomeActivity.getPackageName() + ".files", csvFile));
                    intent.addFlags(1);
                    gateHomeActivity.startActivity(Intent.createChooser(intent, LocalizedText.localize("Paylaş", "Share")));
                } catch (Exception ex) {
                    String message = ex.getMessage();
                    if (message == null) {
                        message = "";
                    }
                    Toast.makeText(gateHomeActivity, message, 1).show();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                GateHomeActivity gateHomeActivity = (GateHomeActivity) this.target;
                GuestRecord guestRecord = (GuestRecord) this.payload;
                // Opens the exit weighbridge dialog for the guest's plate and gives the guest
                // record to the kind-1 handler that runs afterwards.
                WeighbridgeDialogs.showExitWeighbridge(gateHomeActivity, guestRecord.plate, new ActivityActionHandler(gateHomeActivity, 1, guestRecord));
                return Unit.INSTANCE;
            }
            case 7: {
                GateHomeActivity gateHomeActivity = (GateHomeActivity) this.target;
                String plate = (String) this.payload;
                // Builds a record for the given plate from the database and the merged site state,
                // then logs it as a gate read with an empty note before the screen refreshes.
                CaptureState vehicleRecord = RecordFactory.create(gateHomeActivity, AppDatabase.Holder.getInstance(gateHomeActivity), plate, DialogHelper.siteHub.mergeSiteState(gateHomeActivity));
                DialogHelper.gateRecorder.recordGateRead(gateHomeActivity, vehicleRecord, "");
                gateHomeActivity.refresh();
                return Unit.INSTANCE;
            }
            case 8: {
                InsideActivity insideActivity = (InsideActivity) this.target;
                Resident resident = (Resident) this.payload;
                // Marks the resident's plate with a false entry flag before the content is
                // redrawn.
                DialogHelper.siteHub.markPlateEntry(insideActivity, resident.plate, false);
                insideActivity.refreshContent();
                return Unit.INSTANCE;
            }
            case 9: {
                ParkSweepActivity parkSweepActivity = (ParkSweepActivity) this.target;
                ParkingRecord parkingRecord = (ParkingRecord) this.payload;
                // Only the record id travels in the intent, under extra_record_id.
                parkSweepActivity.startActivity(new Intent(parkSweepActivity, (Class<?>) RecordDetailActivity.class).putExtra("extra_record_id", parkingRecord.recordId));
                return Unit.INSTANCE;
            }
            case 10: {
                EditText editText = (EditText) this.target;
                ReportsActivity reportsActivity = (ReportsActivity) this.payload;
                // Input that normalizes to an empty string opens nothing, so a blank plate is
                // ignored without a message.
                String normalize = PlateUtils.normalize(editText.getText().toString());
                if (normalize.length() > 0) {
                    Intent intent = new Intent(reportsActivity, (Class<?>) VehicleHistoryActivity.class);
                    intent.putExtra("extra_plate", normalize);
                    reportsActivity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                MessageTemplate messageTemplate = (MessageTemplate) this.target;
                SettingsActivity settingsActivity = (SettingsActivity) this.payload;
                String packLabel;
                // A null template means no language pack is present, and the third entry then says
                // so instead of naming the pack.
                if (messageTemplate != null) {
                    packLabel = messageTemplate.template + " (" + LocalizedText.localize("dil paketi", "language pack") + ")";
                } else {
                    packLabel = LocalizedText.localize("Dil paketi (yüklü değil)", "Language pack (not installed)");
                }
                // The five options keep this fixed order, and the list is shown together with a
                // kind-5 handler that also receives the template.
                List listOf = CollectionsKt.listOf(new String[]{"Türkçe", "English", packLabel, LocalizedText.localize("📂 Dil paketi yükle (dosya)", "📂 Load a language pack (file)"), LocalizedText.localize("📤 Çeviri şablonunu paylaş", "📤 Share the translation template")});
                DialogHelper.showChoiceDialog(settingsActivity, LocalizedText.localize("Dil", "Language"), listOf, null, new ActivityActionHandler(settingsActivity, 5, messageTemplate));
                return Unit.INSTANCE;
            }
            case 12: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                File file = (File) this.payload;
                // The backup file is deleted whether the restore succeeded or not, so a failed
                // restore cannot be retried from the same copy.
                boolean restoreBackup = DataExport.restoreBackup(settingsActivity, file);
                file.delete();
                if (restoreBackup) {
                    Toast.makeText(settingsActivity, LocalizedText.localize("Yedek geri yüklendi, uygulama yeniden başlıyor…", "Backup restored, restarting…"), 1).show();
                    Intent launchIntentForPackage = settingsActivity.getPackageManager().getLaunchIntentForPackage(settingsActivity.getPackageName());
                    // If the package has no launch intent, the success toast still shows but no
                    // relaunch is scheduled.
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.addFlags(268468224);
                        // The relaunch is posted to the main looper with a 600 ms delay, so the
                        // toast appears before the restart.
                        new Handler(Looper.getMainLooper()).postDelayed(new RelaunchRunnable(settingsActivity, launchIntentForPackage, 1), 600L);
                    }
                } else {
                    Toast.makeText(settingsActivity, LocalizedText.localize("Geri yükleme başarısız oldu; mevcut verileriniz korundu.", "Restore failed; your current data was kept."), 1).show();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Activity activity = (Activity) this.target;
                // Here the plate field of the shift record is used as the path of the PDF to
                // share.
                String path = ((ShiftRecord) this.payload).plate;
                PdfReceipt.sharePdf(activity, new File(path), LocalizedText.localize("Vardiya raporu", "Shift report"));
                return Unit.INSTANCE;
            }
            case 14: {
                SiteListActivity siteListActivity = (SiteListActivity) this.target;
                String json = (String) this.payload;
                DialogHelper dialogHelper = DialogHelper.siteHub;
                int restoredCount;
                // Parsing and saving run under a lock on the shared site hub, so other code
                // synchronized on that object cannot change the site state between the two steps.
                synchronized (dialogHelper) {
                    // Every occurrence of the longer identifier is rewritten to the shorter one
                    // before parsing, so JSON using either spelling reaches the parser in one
                    // form.
                    DataSnapshot parseFieldList = FieldListHelper.parseFieldList(StringsKt.replace(json, "guvenlik-kolay-saha-yerel", "guvenlik-kolay-saha", false));
                    if (parseFieldList == null) {
                        // -1 marks a parse failure; any non-negative count, including zero, counts
                        // as success in the title and message below.
                        restoredCount = -1;
                    } else {
                        dialogHelper.saveSiteState(siteListActivity, parseFieldList);
                        // The count adds guests, residents and blacklist entries: 3 guests, 2
                        // residents and 1 blocked plate give "6 records loaded".
                        restoredCount = parseFieldList.guests.size() + parseFieldList.residents.size() + parseFieldList.blacklist.size();
                    }
                }
                String title = LocalizedText.localize(restoredCount >= 0 ? "Geri yüklendi" : "Geri yüklenemedi", restoredCount >= 0 ? "Restored" : "Restore failed");
                String message = restoredCount >= 0 ? LocalizedText.localize(restoredCount + " kayıt yüklendi.", restoredCount + " records loaded.") : "";
                // The dialog is built only while the activity is still alive; the list is
                // refreshed either way.
                if (!siteListActivity.isFinishing() && !siteListActivity.isDestroyed()) {
                    e.g_2 alertBuilder = new e.g_2(siteListActivity);
                    e.c alertParams = alertBuilder.b;
                    alertParams.d = title;
                    alertParams.f = message;
                    HashUtils.setButton("Tamam", "OK", alertBuilder, null);
                }
                siteListActivity.refreshList();
                return Unit.INSTANCE;
            }
            case 15: {
                SiteListActivity siteListActivity = (SiteListActivity) this.target;
                GuestRecord guestRecord = (GuestRecord) this.payload;
                WeighbridgeDialogs.showExitWeighbridge(siteListActivity, guestRecord.plate, new ActivityActionHandler(siteListActivity, 6, guestRecord));
                return Unit.INSTANCE;
            }
            case 16: {
                SiteListActivity siteListActivity = (SiteListActivity) this.target;
                BlockedPlate blockedPlate = (BlockedPlate) this.payload;
                DialogHelper.siteHub.removeFromBlacklist(siteListActivity, blockedPlate.plate, null);
                siteListActivity.refreshList();
                return Unit.INSTANCE;
            }
            case 17: {
                SiteListActivity siteListActivity = (SiteListActivity) this.target;
                Resident resident = (Resident) this.payload;
                DialogHelper.siteHub.removeResident(siteListActivity, resident.plate);
                siteListActivity.refreshList();
                return Unit.INSTANCE;
            }
            case 18: {
                SubscribersActivity subscribersActivity = (SubscribersActivity) this.target;
                Subscriber subscriber = (Subscriber) this.payload;
                AppDatabase appDatabase = subscribersActivity.db;
                if (appDatabase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                appDatabase.getWritableDb().delete("abone", "id = ?", new String[]{String.valueOf(subscriber.id)});
                Notifier.notifyChanged(subscribersActivity);
                Toast.makeText(subscribersActivity, LocalizedText.localize("Abone silindi", "Subscriber deleted"), 0).show();
                subscribersActivity.loadSubscribers();
                return Unit.INSTANCE;
            }
            case 19: {
                Activity activity = (Activity) this.target;
                UpdateCheckState updateCheckState = (UpdateCheckState) this.payload;
                // These holders let the runnable posted to the UI thread read the version result
                // and the error message set by the code below.
                Ref.ObjectRef versionResult = new Ref.ObjectRef();
                Ref.ObjectRef errorMessage = new Ref.ObjectRef();
                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    Lazy lazy = SizeFormatter.worker;
                    // The current time is appended as a query value so every request has a
                    // distinct URL; the update.server system property can replace the default
                    // host.
                    requestBuilder.url(System.getProperty("update.server", "https://updates.example") + "/software/guvenlik_mobil/guncelleme/version.json?t=" + System.currentTimeMillis());
                    Request request = requestBuilder.build();
                    // execute() blocks the calling thread until the server answers, so this kind
                    // has to run off the main thread, and its results reach the UI only through
                    // runOnUiThread.
                    okhttp3.Response response = ((okhttp3.OkHttpClient) lazy.getValue()).newCall(request).execute();
                    try {
                        int code = response.code();
                        if (!response.isSuccessful()) {
                            // A non-success status stores its code as the error, for example
                            // "Server response: 404", and leaves the version result empty.
                            errorMessage.element = LocalizedText.localize("Sunucu yanıtı: " + code, "Server response: " + code);
                        } else {
                            okhttp3.ResponseBody responseBody = response.body();
                            String string = responseBody != null ? responseBody.string() : "";
                            JSONObject jSONObject = new JSONObject(string);
                            // latest_version_code and download_url are required and throw when
                            // missing, which the outer catch reports as a connection failure;
                            // min_version_code defaults to 0 and the checksum is lower-cased.
                            versionResult.element = new VersionInfo(jSONObject.getLong("latest_version_code"), jSONObject.optString("latest_version"), jSONObject.optLong("min_version_code", 0L), jSONObject.getString("download_url"), jSONObject.optString("sha256").toLowerCase(Locale.ROOT), jSONObject.optString("changelog"));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable rethrown) {
                            // On any failure while handling the body, the response is closed with
                            // the original error attached and the error is then rethrown to the
                            // outer catch.
                            CloseableKt.closeFinally(response, th);
                            throw rethrown;
                        }
                    }
                    response.close();
                } catch (Exception ex) {
                    // Network, status and JSON errors all end here, with the exception text placed
                    // in the message.
                    errorMessage.element = LocalizedText.localize(o.s_2.c("Bağlanılamadı: ", ex.getMessage()), "Could not connect: " + ex.getMessage());
                }
                // Both holders go to the UI thread whichever path filled them.
                activity.runOnUiThread(new androidx.emoji2.text.AppTaskRunner(updateCheckState, versionResult, errorMessage, 6));
                return Unit.INSTANCE;
            }
            default: {
                Regex regex = (Regex) this.target;
                String input = (String) this.payload;
                // find(0) searches from the start of the input and accepts the first match
                // anywhere, not only a match of the whole string; no match yields null.
                Matcher matcher = regex.toPattern().matcher(input);
                if (matcher.find(0)) {
                    return new y5.e_2(matcher, input);
                }
                return null;
            }
        }
    }
}
