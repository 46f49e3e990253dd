/*
 * Click handler for the settings screen, whose mode picks one of eight actions on the shared
 * SettingsActivity. Modes 0, 1 and 4 open input dialogs prefilled from stored settings and hand
 * saving to SettingsSaveAction. Mode 2 offers retention periods, mode 3 confirms a purge of
 * records older than the stored retention, and mode 5 lists paired Bluetooth printers. Mode 6
 * toggles a stored value and the default branch confirms a mode change; both then recreate the
 * activity so the screen is rebuilt.
 */
package app.ui;

import app.util.HashUtils;
import app.util.Labels;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.SettingsReader;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.Toast;

import com.bradetor.otoparkkolay.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 to 6 runs the default branch.
     */
    public final int mode;
    public final SettingsActivity activity;

    // This form always handles the operation-mode change; the index is ignored.
    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.mode = 7;
        this.activity = settingsActivity;
    }

    /**
     * The unused byte only tells this overload apart; unlike the other constructor, this one keeps
     * the given mode.
     */
    public SettingsClickListener(SettingsActivity settingsActivity, int i, byte b) {
        this.mode = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.mode;
        int i1 = 1;
        final SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0: {
                String title = LocalizedText.of("Tarife Ayarlar\u0131", "Tariff Settings");
                Notice[] fields = new Notice[5];
                String s1 = LocalizedText.of("\u00dccretsiz Dakika (\u00f6rn. 15)", "Free Minutes");
                SettingsActivity activity = this.activity;
                String s2 = String.valueOf(SettingsReader.getAutoFreeMinutes(activity));
                // Minute settings are shown as plain integers, while the amounts read from the
                // Kurus getters are shown through MoneyFormat.format.
                fields[0] = new Notice(2, 24, s1, s2, null);
                String s3 = LocalizedText.of("\u0130lk Saat \u00dccreti (TL, \u00f6rn. 50)", "First Hour (TL)");
                String s4 = MoneyFormat.format(SettingsReader.getAutoFirstHourKurus(activity));
                fields[1] = new Notice(8194, 24, s3, s4, null);
                String s5 = LocalizedText.of("Dilim S\u00fcresi (dk, \u00f6rn. 60)", "Interval (min)");
                String s6 = String.valueOf(SettingsReader.getAutoSliceMinutes(activity));
                fields[2] = new Notice(2, 24, s5, s6, null);
                String s7 = LocalizedText.of("Dilim \u00dccreti (TL, \u00f6rn. 30)", "Interval Fee (TL)");
                String s8 = MoneyFormat.format(SettingsReader.getAutoSliceKurus(activity));
                fields[3] = new Notice(8194, 24, s7, s8, null);
                String s9 = LocalizedText.of("G\u00fcnl\u00fck Tavan \u00dccret (TL, \u00f6rn. 200)", "Daily Max Fee (TL)");
                String s10 = MoneyFormat.format(SettingsReader.getAutoDailyCapKurus(activity));
                fields[4] = new Notice(8194, 24, s9, s10, null);
                // Each input dialog gives SettingsSaveAction its own index: 1 for tariffs, 0 for
                // areas and 2 for business details.
                DialogHelper.showInputDialog(activity, title, CollectionsKt.listOf(fields), LocalizedText.of("Kaydet", "Save"), null, null, null, false,
                        new SettingsSaveAction(activity, 1), 496);
                return;
            }
            case 1: {
                String title = LocalizedText.of("Park Alanlar\u0131", "Parking Areas");
                String hint = LocalizedText.of("Giri\u015fte tek dokunu\u015fla se\u00e7ilecek park alan\u0131/peron adlar\u0131n\u0131 virg\u00fclle yaz\u0131n (\u00f6rn. Peron 1, Peron 2, VIP, K\u0131sa s\u00fcre).",
                        "Comma-separated area names shown as quick buttons at check-in.");
                String example = LocalizedText.of("Peron 1, Peron 2, VIP", "Area 1, Area 2");
                SettingsActivity activity = this.activity;
                // Stored areas are joined with ", " into one editable line; a limit of -1 means
                // every area is included.
                String current = CollectionsKt.joinToString(SettingsReader.getParkAreas(activity), ", ", "", "", -1, "...", null);
                DialogHelper.showInputDialog(activity, title, Labels.listOf(new Notice(0, 26, example, current, null)), LocalizedText.of("Kaydet", "Save"), hint, null,
                        null, false, new SettingsSaveAction(activity, 0), 480);
                return;
            }
            case 2: {
                Pair[] options = new Pair[5];
                Integer integer = 30;
                String s = LocalizedText.of("30 G\u00fcn (1 Ay)", "30 Days");
                options[0] = new Pair(integer, s);
                Integer integer1 = 90;
                String s1 = LocalizedText.of("90 G\u00fcn (3 Ay)", "90 Days");
                options[1] = new Pair(integer1, s1);
                Integer integer2 = 180;
                String s2 = LocalizedText.of("180 G\u00fcn (6 Ay)", "180 Days");
                options[2] = new Pair(integer2, s2);
                Integer integer3 = 365;
                String s3 = LocalizedText.of("365 G\u00fcn (1 Y\u0131l - \u00d6nerilen)", "365 Days (1 Year)");
                options[3] = new Pair(integer3, s3);
                Integer integer4 = 0;
                String s4 = LocalizedText.of("S\u00fcresiz (Otomatik silme kapal\u0131)", "Indefinite");
                options[4] = new Pair(integer4, s4);
                // Each option pairs a day count with its label, where 0 is the indefinite choice.
                List list = CollectionsKt.listOf(options);
                int h = CollectionsKt.collectionSizeOrDefault(list, 10);
                ArrayList labels = new ArrayList<>(h);
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Labels are taken in list order, so the index the user picks points to the
                    // same Pair in the list handed to SettingsSelectionCallback.
                    labels.add((String) ((Pair) iterator.next()).getSecond());
                }
                DialogHelper.showChoiceDialog(settingsActivity, LocalizedText.of("Veri Saklama S\u00fcresi Se\u00e7in", "Select Retention Period"), labels,
                        null, new SettingsSelectionCallback(list, settingsActivity));
                return;
            }
            case 3: {
                SettingsActivity activity = this.activity;
                // A missing setting defaults to 365 days. A value of 0 or less means indefinite,
                // so there is no age limit to purge by.
                int days = activity.getSharedPreferences("ayarlar", 0).getInt("kvkk_saklama_gun", 365);
                if (days <= 0) {
                    Toast.makeText(activity,
                            LocalizedText.of("Saklama s\u00fcresi 'S\u00fcresiz' olarak ayarl\u0131. Temizleme i\u00e7in \u00f6nce bir g\u00fcn s\u0131n\u0131r\u0131 belirleyin.",
                            "Retention is set to indefinite. Set a day limit first."), Toast.LENGTH_LONG).show();
                } else {
                    // The cutoff is now minus days times 86,400,000 ms per day. The long literal
                    // keeps the product in long arithmetic, since 365 days is 31,536,000,000 ms,
                    // beyond the int range.
                    long cutoff = System.currentTimeMillis() - days * 86400000L;
                    String title = LocalizedText.of("Eski Verileri Temizle", "Purge Old Records");
                    Locale locale = Locale.US;
                    // The cutoff date is shown as dd.MM.yyyy using Locale.US. ExpiredDataPurger
                    // gets the same cutoff, so the message matches what is purged.
                    DialogHelper.showConfirmDialog(activity, title,
                            LocalizedText.of(days + " g\u00fcnden daha eski ("
                            + HashUtils.format(cutoff, new SimpleDateFormat("dd.MM.yyyy", locale), "format(...)")
                            + " \u00f6ncesi) tamamlanm\u0131\u015f kay\u0131tlar\u0131n foto\u011fraflar\u0131 ve ki\u015fisel notlar\u0131 kal\u0131c\u0131 olarak temizlenecektir. Devam edilsin mi?",
                            "Personal data and photos older than " + days
                            + " days will be permanently purged. Continue?"),
                            LocalizedText.of("Evet, Temizle", "Yes, Purge"), true, null, new ExpiredDataPurger(activity, cutoff), 32);
                }
                return;
            }
            case 4: {
                String title = LocalizedText.of("\u0130\u015fletme Bilgileri", "Business Details");
                String s1 = LocalizedText.of("\u0130\u015fletme Ad\u0131", "Business Name");
                SettingsActivity activity = this.activity;
                String string = activity.getSharedPreferences("ayarlar", 0).getString("isletme", "");
                // getString can return null, so an empty string is used as the prefill instead.
                String s2 = string == null ? "" : string;
                Notice nameField = new Notice(0, 26, s1, s2, null);
                String s3 = LocalizedText.of("Telefon", "Phone");
                String string1 = activity.getSharedPreferences("ayarlar", 0).getString("isletme_tel", "");
                String s4 = string1 == null ? "" : string1;
                Notice phoneField = new Notice(3, 24, s3, s4, null);
                String s5 = LocalizedText.of("Adres", "Address");
                String string2 = activity.getSharedPreferences("ayarlar", 0).getString("isletme_adres", "");
                String s6 = string2 == null ? "" : string2;
                DialogHelper.showInputDialog(activity, title, CollectionsKt.listOf(new Notice[]{nameField, phoneField, new Notice(0, 26, s5, s6, null)}),
                        LocalizedText.of("Kaydet", "Save"), null, null, null, false, new SettingsSaveAction(activity, 2), 496);
                return;
            }
            case 5: {
                SettingsCallback cb = new SettingsCallback(settingsActivity, 0);
                // With no paired devices an information dialog is shown; otherwise each device is
                // offered as a choice.
                List bonded = ReceiptPrinter.getPairedDevices(settingsActivity);
                if (bonded.isEmpty()) {
                    String title = LocalizedText.of("Bluetooth Yaz\u0131c\u0131 Bulunamad\u0131", "No Bluetooth Printer");
                    String message = LocalizedText.of("Telefonunuzun Bluetooth ayarlar\u0131ndan ESC/POS termal yaz\u0131c\u0131n\u0131z\u0131 e\u015fle\u015ftirin, ard\u0131ndan tekrar deneyin.",
                            "Pair your ESC/POS thermal printer in Bluetooth settings and try again.");
                    // The dialog is built only while the activity is neither finishing nor
                    // destroyed, so it is never attached to a closing window.
                    if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
                        e.g_2 builder = new e.g_2(settingsActivity);
                        e.c params = builder.b;
                        params.d = title;
                        params.f = message;
                        HashUtils.addButtonAndShow("Tamam", "OK", builder, null);
                    }
                } else {
                    int h = CollectionsKt.collectionSizeOrDefault(bonded, 10);
                    ArrayList labels = new ArrayList<>(h);
                    for (BluetoothDevice dev : (List<BluetoothDevice>) bonded) {
                        String nm = dev.getName();
                        if (nm == null) {
                            // A device with no name is listed under a generic printer label,
                            // followed by its address.
                            nm = "Yaz\u0131c\u0131";
                        }
                        labels.add(nm + " (" + dev.getAddress() + ")");
                    }
                    DialogHelper.showChoiceDialog(settingsActivity, LocalizedText.of("Termal Yaz\u0131c\u0131 Se\u00e7", "Select Thermal Printer"), labels,
                            null, new ActivityActionHandler(bonded, cb, 9));
                }
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                // Toggles the stored value: 1 becomes 0, and anything else, including the default
                // 0, becomes 1.
                int w = settingsActivity.getSharedPreferences("ayarlar", 0).getInt("yazici_genislik", 0) == 1 ? 0 : i1;
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putInt("yazici_genislik", w).apply();
                // Recreating rebuilds the screen so it reflects the new value.
                settingsActivity.recreate();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                Toast.makeText(settingsActivity,
                        LocalizedText.of("\u00c7al\u0131\u015fma modu g\u00fcncellendi", "Operation mode updated"), Toast.LENGTH_SHORT)
                        .show();
                // The toast is shown first, then the activity is rebuilt.
                settingsActivity.recreate();
                return;
            }
        }
    }
}
