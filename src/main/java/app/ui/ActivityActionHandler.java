/*
 * Runs one of several screen callbacks picked by an integer kind, with the screen and its extra
 * data held as two untyped arguments and the callback's single input passed to h. Depending on
 * kind, h does one of these: stores a guest fee and refreshes a screen, opens a photo or a message
 * dialog, changes the language or exports from settings, validates and saves a resident or a
 * subscription renewal, or passes a picked Bluetooth device to a callback. Each branch casts the
 * stored objects and the input to the types it expects, so kind and arguments must agree at
 * construction.
 */
package app.ui;

import data.AppDatabase;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.util.HashUtils;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.Notifier;
import app.util.TsvExport;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.GateHomeActivity;
import com.bradetor.otoparkkolay.InsideActivity;
import com.bradetor.otoparkkolay.MessageQueueActivity;
import com.bradetor.otoparkkolay.SettingsActivity;
import com.bradetor.otoparkkolay.SiteListActivity;
import com.bradetor.otoparkkolay.SubscribersActivity;

import java.io.File;
import java.util.List;
import kotlin.text.StringsKt;

public final class ActivityActionHandler implements q5.l_2 {
    /**
     * Selects the branch in h; 0 to 8 have their own cases and every other value falls through to
     * the Bluetooth device pick.
     */
    public final int kind;
    /**
     * First stored argument: the owning activity in most kinds, the record being edited in kinds 7
     * and 8 (a null resident means a new one), and a two-argument callback in the default case.
     */
    public final Object arg1;
    /**
     * Second stored argument: the list the input index points into, the guest record, the message
     * template, or the owning screen in kinds 7 and 8.
     */
    public final Object arg2;

    public ActivityActionHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    /**
     * Takes the list first and the other object second, storing them as arg2 and arg1, so callers
     * must use the constructor that matches their argument order.
     */
    public ActivityActionHandler(List list, Object obj, int i) {
        this.kind = i;
        this.arg2 = list;
        this.arg1 = obj;
    }

    @Override
    public final Object h(Object obj) {
        String emptyText = "";
        switch (this.kind) {
            // Stores the tapped location name as the capture location and only then starts the
            // photo capture, so the photo is taken with that location already set.
            case 0:
                final FieldCheckActivity fieldCheckActivity = (FieldCheckActivity) this.arg1;
                final List list = (List) this.arg2;
                final int intValue = ((Integer) obj).intValue();
                fieldCheckActivity.location = (String) list.get(intValue);
                fieldCheckActivity.capturePhoto();
                return Unit.INSTANCE;
            // Kinds 1, 3 and 6 share one flow: store the entered fee for the guest's plate, then
            // redraw the screen that opened the dialog.
            case 1:
                final GateHomeActivity gateHomeActivity = (GateHomeActivity) this.arg1;
                GuestRecord guestRecord = (GuestRecord) this.arg2;
                double doubleValue = ((Double) obj).doubleValue();
                ParkingUtils.siteHub.setGuestFee(gateHomeActivity, guestRecord.plate, doubleValue);
                gateHomeActivity.refresh();
                return Unit.INSTANCE;
            // Opens the photo at the tapped event's label path in an external viewer through a
            // FileProvider content URI, using the package name plus ".files" as the authority.
            case 2:
                final Activity activity = (Activity) this.arg1;
                String photoPath = ((PlateEvent) ((List) this.arg2).get(((Integer) obj).intValue())).label;
                try {
                    String authority = activity.getPackageName() + ".files";
                    Uri uri = FileProvider.getUriForFile(activity, authority, new File(photoPath));
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(uri, "image/jpeg");
                    intent.addFlags(1);
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                    Toast.makeText(activity, LocalizedText.pick("Fotoğraf açılamadı", "Could not open the photo"), 0).show();
                }
                return Unit.INSTANCE;
            case 3:
                final InsideActivity insideActivity = (InsideActivity) this.arg1;
                GuestRecord guestRecord2 = (GuestRecord) this.arg2;
                double doubleValue2 = ((Double) obj).doubleValue();
                ParkingUtils.siteHub.setGuestFee(insideActivity, guestRecord2.plate, doubleValue2);
                insideActivity.refreshContent();
                return Unit.INSTANCE;
            // Prefills the queue-message dialog with the second value of the tapped pair; an index
            // at or past the list size gives an empty field, so index 3 on a three-item list opens
            // a blank message.
            case 4:
                final List list2 = (List) this.arg2;
                final MessageQueueActivity messageQueueActivity = (MessageQueueActivity) this.arg1;
                int intValue2 = ((Integer) obj).intValue();
                String messageText = intValue2 < list2.size() ? (String) ((Pair) list2.get(intValue2)).getSecond() : emptyText;
                // Confirmation of this dialog goes to an ActionHandler built with 5 and this
                // activity.
                ParkingUtils.showPlateDialog(messageQueueActivity, LocalizedText.pick("Kuyruğa Mesaj Ekle", "Add to Queue"), CollectionsKt.listOf(new Notice(0, 26, LocalizedText.pick("Mesaj Metni ({ad} kullanılabilir)", "Message Text"), messageText, null)), LocalizedText.pick("Kuyruğa Ekle", "Add to Queue"), LocalizedText.pick("Yalnızca mesaj izni (KVKK onayı) bulunan kayıtlı müşteriler kuyruğa eklenecektir.", "Only customers with message consent will be targeted."), null, null, false, new ActionHandler(5, messageQueueActivity), 480);
                return Unit.INSTANCE;
            // Settings menu choices: 0 to 2 store a language code 1 to 3 under "dil" and relaunch
            // the app, 3 opens the backup picker, and any other index exports a TSV file and
            // shares it.
            case 5:
                SettingsActivity settingsActivity = (SettingsActivity) this.arg1;
                MessageTemplate messageTemplate = (MessageTemplate) this.arg2;
                switch (((Integer) obj).intValue()) {
                    case 0:
                        // commit() writes synchronously, so the new language code is stored before
                        // the relaunch is scheduled.
                        settingsActivity.getSharedPreferences("ayarlar", 0).edit().putInt("dil", 1).commit();
                        // Restart the app so the new language takes effect.
                        Intent launchIntentForPackage = settingsActivity.getPackageManager().getLaunchIntentForPackage(settingsActivity.getPackageName());
                        if (launchIntentForPackage != null) {
                            // The relaunch starts a fresh task without the activities built in the old
                            // language.
                            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        } else {
                            launchIntentForPackage = null;
                        }
                        if (launchIntentForPackage != null) {
                            // The relaunch is posted to the main looper to run 500 ms later rather
                            // than at once.
                            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(settingsActivity, 3, launchIntentForPackage), 500L);
                        }
                        return Unit.INSTANCE;
                    case 1:
                        settingsActivity.getSharedPreferences("ayarlar", 0).edit().putInt("dil", 2).commit();
                        Intent launchIntentForPackage2 = settingsActivity.getPackageManager().getLaunchIntentForPackage(settingsActivity.getPackageName());
                        if (launchIntentForPackage2 != null) {
                            launchIntentForPackage2.addFlags(268468224);
                        } else {
                            launchIntentForPackage2 = null;
                        }
                        if (launchIntentForPackage2 != null) {
                            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(settingsActivity, 3, launchIntentForPackage2), 500L);
                        }
                        return Unit.INSTANCE;
                    case 2:
                        String title;
                        String message;
                        // Choice 2 needs a loaded language pack; without one it shows an alert and
                        // keeps the current language.
                        if (messageTemplate == null) {
                            title = LocalizedText.pick("Dil paketi yok", "No language pack");
                            message = LocalizedText.pick("Önce 'Dil paketi yükle' ile bir dosya seçin.", "Load a language pack file first.");
                        } else {
                            settingsActivity.getSharedPreferences("ayarlar", 0).edit().putInt("dil", 3).commit();
                            Intent launchIntentForPackage3 = settingsActivity.getPackageManager().getLaunchIntentForPackage(settingsActivity.getPackageName());
                            if (launchIntentForPackage3 != null) {
                                launchIntentForPackage3.addFlags(268468224);
                            } else {
                                launchIntentForPackage3 = null;
                            }
                            if (launchIntentForPackage3 != null) {
                                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(settingsActivity, 3, launchIntentForPackage3), 500L);
                            }
                            return Unit.INSTANCE;
                        }
                        // The alert is skipped when the activity is finishing or destroyed, as its
                        // window is going away.
                        if (settingsActivity.isFinishing() || settingsActivity.isDestroyed()) {
                            return Unit.INSTANCE;
                        }
                        e.g_2 alertBuilder = new e.g_2(settingsActivity);
                        e.c alertParams = alertBuilder.b;
                        alertParams.d = title;
                        alertParams.f = message;
                        HashUtils.showWithOkButton("Tamam", "OK", alertBuilder, null);
                        return Unit.INSTANCE;
                    case 3:
                        // Lets the user pick a text file or any file for the backup result
                        // launcher.
                        settingsActivity.backupFileLauncher.launch(new String[]{"text/*", "*/*"});
                        return Unit.INSTANCE;
                    default:
                        File file = null;
                        try {
                            file = TsvExport.createFile(settingsActivity);
                        } catch (Exception ignored) {
                        }
                        settingsActivity.shareFile(file, "text/tab-separated-values");
                        return Unit.INSTANCE;
                }
            case 6:
                final SiteListActivity siteListActivity = (SiteListActivity) this.arg1;
                GuestRecord guestRecord3 = (GuestRecord) this.arg2;
                double doubleValue3 = ((Double) obj).doubleValue();
                ParkingUtils.siteHub.setGuestFee(siteListActivity, guestRecord3.plate, doubleValue3);
                siteListActivity.refreshList();
                return Unit.INSTANCE;
            // Saves a resident from dialog values: index 0 is the plate and indexes 1 to 6 the
            // other fields, with index 4 as the type and index 3 passed after the inside and
            // blocked flags. Returns an error message, or null once saved.
            case 7:
                Resident resident = (Resident) this.arg1;
                final SiteListActivity siteListActivity2 = (SiteListActivity) this.arg2;
                final List list3 = (List) obj;
                ParkingUtils parkingUtils = ParkingUtils.siteHub;
                Intrinsics.checkNotNullParameter(list3, "v");
                // A missing first value normalizes as an empty plate; any normalized plate shorter
                // than 4 characters is rejected before anything is written.
                String normalize = PlateUtils.normalize((String) (list3.size() > 0 ? list3.get(0) : ""));
                String error;
                if (normalize.length() < 4) {
                    error = LocalizedText.pick("Geçerli bir plaka girin", "Enter a valid plate");
                } else {
                    // When an existing resident's plate is changed, the entry under the old plate
                    // is removed before the new one is saved.
                    if (resident != null) {
                        String previousPlate = resident.plate;
                        if (!Intrinsics.areEqual(previousPlate, normalize)) {
                            parkingUtils.removeResident(siteListActivity2, previousPlate);
                        }
                    }
                    String input1 = StringsKt.trim((String) list3.get(1)).toString();
                    String input2 = StringsKt.trim((String) list3.get(2)).toString();
                    String input4 = StringsKt.trim((String) list3.get(4)).toString();
                    String residentType;
                    // A blank type falls back to the localized word for resident.
                    if (StringsKt.isBlank(input4)) {
                        residentType = LocalizedText.pick("Sakin", "Resident");
                    } else {
                        residentType = input4;
                    }
                    String input5 = StringsKt.trim((String) list3.get(5)).toString();
                    String input6 = StringsKt.trim((String) list3.get(6)).toString();
                    // Inside, blocked and the last action carry over from the edited resident; a
                    // new resident starts outside, unblocked and with an empty last action.
                    boolean inside = resident != null ? resident.inside : false;
                    boolean blocked = resident != null ? resident.blocked : false;
                    String input3 = StringsKt.trim((String) list3.get(3)).toString();
                    String lastAction;
                    if (resident == null || (lastAction = resident.lastAction) == null) {
                        lastAction = "";
                    }
                    parkingUtils.upsertResident(siteListActivity2, new Resident(normalize, input1, input2, residentType, input5, input6, inside, blocked, input3, lastAction));
                    siteListActivity2.refreshList();
                    error = null;
                }
                return error;
            // Renews a subscription from dialog values: day count, optional fee and payment
            // letter. Each failed check returns its message; success returns null.
            case 8:
                Subscriber subscriber = (Subscriber) this.arg1;
                final SubscribersActivity subscribersActivity = (SubscribersActivity) this.arg2;
                List list5 = (List) obj;
                Intrinsics.checkNotNullParameter(list5, "values");
                String daysText = (String) CollectionsKt.getOrNull(list5, 0);
                String trimmedDays;
                Integer days;
                if (daysText != null && (trimmedDays = StringsKt.trim(daysText).toString()) != null) {
                    days = StringsKt.toIntOrNull(trimmedDays);
                } else {
                    days = null;
                }
                if (days != null) {
                    int dayCount = days;
                    // Only 1 to 3650 days pass; zero, negative, non-numeric or missing input all
                    // reach the days message at the end.
                    if (1 <= dayCount && dayCount < 3651) {
                        String feeText = (String) CollectionsKt.getOrNull(list5, 1);
                        String trimmedFee;
                        if (feeText == null || (trimmedFee = StringsKt.trim(feeText).toString()) == null) {
                            trimmedFee = "";
                        }
                        Long fee;
                        // A blank fee keeps the subscriber's stored fee in kuruş; other text is
                        // parsed, and a null or negative result is rejected.
                        if (trimmedFee.length() == 0) {
                            fee = subscriber.feeKurus;
                        } else {
                            fee = MoneyFormat.parseKurus(trimmedFee);
                        }
                        if (fee != null && fee >= 0L) {
                            // The payment value is classified with true as the second argument; a
                            // null result asks for N, K or V.
                            String classifyPayment = ParkingUtils.classifyPayment((String) CollectionsKt.getOrNull(list5, 2), true);
                            if (classifyPayment == null) {
                                return LocalizedText.pick("Ödeme şeklini N (nakit), K (kart) ya da V (veresiye) olarak yazın", "Enter the payment as N (cash), K (card) or V (credit)");
                            }
                            final AppDatabase appDatabase = subscribersActivity.db;
                            // db is a late-initialized property; reading it before it is set
                            // throws the uninitialized-property exception.
                            if (appDatabase == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("db");
                                throw null;
                            }
                            long j = subscriber.id;
                            long feeValue = fee;
                            final SQLiteDatabase writableDb = appDatabase.getWritableDb();
                            // Rereads the subscription row by id, with its plate and optional
                            // customer, so the new end time is based on the stored values.
                            Cursor rawQuery = writableDb.rawQuery("SELECT ab.id, ab.arac_id, a.plaka_norm, ab.musteri_id, m.ad, m.telefon,\n       ab.baslangic_zamani, ab.bitis_zamani, ab.ucret_kurus, ab.aktif, ab.notlar\nFROM abone ab\nJOIN arac a ON ab.arac_id = a.id\nLEFT JOIN musteri m ON ab.musteri_id = m.id\nWHERE ab.id = ?", new String[]{String.valueOf(j)});
                            Subscriber current;
                            try {
                                if (rawQuery.moveToFirst()) {
                                    long subscriberId = rawQuery.getLong(0);
                                    long vehicleId = rawQuery.getLong(1);
                                    String plateNorm = rawQuery.getString(2);
                                    Intrinsics.checkNotNullExpressionValue(plateNorm, "getString(...)");
                                    // Customer columns come from a LEFT JOIN and may be NULL, so
                                    // they map to null rather than 0 or empty text.
                                    Long customerId = rawQuery.isNull(3) ? null : Long.valueOf(rawQuery.getLong(3));
                                    String customerName = rawQuery.isNull(4) ? null : rawQuery.getString(4);
                                    String customerPhone = rawQuery.isNull(5) ? null : rawQuery.getString(5);
                                    long startTime = rawQuery.getLong(6);
                                    long endTime = rawQuery.getLong(7);
                                    long feeKurus = rawQuery.getLong(8);
                                    // Only an aktif value of exactly 1 counts as active.
                                    boolean active = rawQuery.getInt(9) == 1;
                                    String notes = rawQuery.getString(10);
                                    if (notes == null) {
                                        notes = "";
                                    }
                                    current = new Subscriber(subscriberId, vehicleId, plateNorm, customerId, customerName, customerPhone, startTime, endTime, feeKurus, active, notes);
                                } else {
                                    current = null;
                                }
                            } catch (Throwable th) {
                                // Close the cursor without hiding the original failure.
                                try {
                                    throw th;
                                } finally {
                                    CloseableKt.closeFinally(rawQuery, th);
                                }
                            }
                            rawQuery.close();
                            if (current != null) {
                                long currentTimeMillis = System.currentTimeMillis();
                                long currentEnd = current.endTime;
                                // Extension starts from the later of now and the current end, so
                                // an expired subscription restarts from now and an active one
                                // keeps its remaining time. For example, 30 days adds 30 ×
                                // 86,400,000 = 2,592,000,000 ms to that base.
                                long extendFrom = currentEnd <= currentTimeMillis ? currentTimeMillis : currentEnd;
                                ContentValues contentValues = new ContentValues();
                                // The day count is multiplied as a long, so 3650 days,
                                // 315,360,000,000 ms, does not overflow int.
                                contentValues.put("bitis_zamani", Long.valueOf(dayCount * 24L * 60L * 60L * 1000L + extendFrom));
                                contentValues.put("ucret_kurus", fee);
                                // Renewing always marks the subscription active again.
                                contentValues.put("aktif", Integer.valueOf(1));
                                appDatabase.getWritableDb().update("abone", contentValues, "id = ?", new String[]{String.valueOf(j)});
                                // A cash entry is written only for a positive fee paid as NAKIT or
                                // KART; other payment classes and zero fees update the
                                // subscription without one.
                                if (feeValue > 0L && SetsKt.setOf(new String[]{"NAKIT", "KART"}).contains(classifyPayment)) {
                                    appDatabase.insertCashEntry(null, "GIRIS", classifyPayment, feeValue, current.plateNorm + " Abonelik Yenileme (+" + dayCount + " gün)", currentTimeMillis);
                                }
                            }
                            // After saving, Notifier is told of the change, a toast shows the day
                            // count and the list reloads.
                            Notifier.onDataChanged(subscribersActivity);
                            Toast.makeText(subscribersActivity, LocalizedText.pick("Abonelik " + days + " gün uzatıldı!", "Subscription extended " + days + " days!"), 0).show();
                            subscribersActivity.loadSubscribers();
                            return null;
                        }
                        return LocalizedText.pick("Geçerli bir ücret girin", "Enter a valid fee");
                    }
                }
                return LocalizedText.pick("Gün sayısı 1 ile 3650 arasında olmalı", "Days must be between 1 and 3650");
            // Any other kind treats the input as an index into a Bluetooth device list and passes
            // the device's address and display name to the stored two-argument callback.
            default:
                List devices = (List) this.arg2;
                Function2 activityCallback = (Function2) this.arg1;
                int intValue4 = ((Integer) obj).intValue();
                BluetoothDevice bluetoothDevice = (BluetoothDevice) devices.get(intValue4);
                String address = bluetoothDevice.getAddress();
                Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                String name = bluetoothDevice.getName();
                // A device without a readable name uses its address as the name.
                if (name == null) {
                    name = bluetoothDevice.getAddress();
                }
                Intrinsics.checkNotNull(name);
                activityCallback.invoke(address, name);
                return Unit.INSTANCE;
        }
    }
}
