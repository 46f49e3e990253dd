/*
 * Applies one settings form, chosen by the action id given at construction. h receives the form's
 * field values as a list of strings and writes them to the "ayarlar" shared preferences. Missing
 * list entries and unparsable numbers fall back to fixed defaults rather than failing. The door
 * form, used for any id other than 0 to 2, validates before saving and returns a localized error
 * message on failure. Every successful path saves, recreates the activity and returns null.
 */
package app.ui;

import android.widget.Toast;

import app.util.LocalizedText;
import app.util.MoneyFormat;
import com.bradetor.otoparkkolay.SettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SettingsSaveAction implements q5.l_2 {
    public final int actionId;
    public final SettingsActivity activity;

    public SettingsSaveAction(SettingsActivity settingsActivity, int i) {
        this.actionId = i;
        this.activity = settingsActivity;
    }

    @Override
    public final Object h(Object obj) {
        // str and fallback start empty and are overwritten with a field value by some cases; the
        // door case never changes them, so its password fallback is always the empty string.
        String str = "";
        Object fallback = str;
        SettingsActivity settingsActivity = this.activity;
        switch (this.actionId) {
            case 0:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "values");
                String areas = (String) CollectionsKt.getOrNull(list, 0);
                if (areas != null) {
                    str = areas;
                    fallback = str;
                }
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                // Parking areas are saved trimmed; a missing first entry saves an empty string.
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putString("park_alanlari", StringsKt.trim(str).toString()).apply();
                settingsActivity.recreate();
                return null;
            case 1:
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "values");
                String freeText = (String) CollectionsKt.getOrNull(list2, 0);
                // Free minutes default to 15 when the entry is missing or is not an integer, such
                // as "abc".
                Integer freeMinutes = 15;
                if (freeText != null) {
                    freeMinutes = StringsKt.toIntOrNull(freeText);
                    if (freeMinutes == null) {
                        freeMinutes = 15;
                    }
                }
                String firstHourText = (String) CollectionsKt.getOrNull(list2, 1);
                if (firstHourText == null) {
                    firstHourText = "";
                }
                Long firstHourParsed = MoneyFormat.parseKurus(firstHourText);
                // Money fields go through MoneyFormat.parseKurus; when it returns null, the first
                // hour falls back to 5000, a slice to 3000 and the daily cap to 20000.
                long firstHourKurus = firstHourParsed != null ? firstHourParsed.longValue() : 5000L;
                String sliceText = (String) CollectionsKt.getOrNull(list2, 2);
                // Slice length defaults to 60 minutes under the same rule as the free minutes.
                Integer sliceMinutes = 60;
                if (sliceText != null) {
                    sliceMinutes = StringsKt.toIntOrNull(sliceText);
                    if (sliceMinutes == null) {
                        sliceMinutes = 60;
                    }
                }
                String slicePriceText = (String) CollectionsKt.getOrNull(list2, 3);
                if (slicePriceText == null) {
                    slicePriceText = "";
                }
                Long slicePriceParsed = MoneyFormat.parseKurus(slicePriceText);
                long sliceKurus = slicePriceParsed != null ? slicePriceParsed.longValue() : 3000L;
                String capText = (String) CollectionsKt.getOrNull(list2, 4);
                if (capText != null) {
                    str = capText;
                    fallback = str;
                }
                Long capParsed = MoneyFormat.parseKurus(str);
                long dailyCapKurus = capParsed != null ? capParsed.longValue() : 20000L;
                // Each value is written with its own edit and apply, so the five keys are not
                // committed as one batch.
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putInt("oto_ucretsiz_dk", freeMinutes.intValue()).apply();
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putLong("oto_ilk_saat_kurus", firstHourKurus).apply();
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putInt("oto_dilim_dk", sliceMinutes.intValue()).apply();
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putLong("oto_dilim_kurus", sliceKurus).apply();
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putLong("oto_gunluk_tavan_kurus", dailyCapKurus).apply();
                Toast.makeText(settingsActivity, LocalizedText.pick("Tarife kaydedildi", "Tariff saved"), 0).show();
                settingsActivity.recreate();
                return null;
            case 2:
                List list3 = (List) obj;
                Intrinsics.checkNotNullParameter(list3, "values");
                String businessName = (String) CollectionsKt.getOrNull(list3, 0);
                if (businessName == null) {
                    businessName = "";
                }
                String businessPhone = (String) CollectionsKt.getOrNull(list3, 1);
                if (businessPhone == null) {
                    businessPhone = "";
                }
                String businessAddress = (String) CollectionsKt.getOrNull(list3, 2);
                if (businessAddress != null) {
                    str = businessAddress;
                    fallback = str;
                }
                Intrinsics.checkNotNullParameter(settingsActivity, "ctx");
                // Name, phone and address are saved trimmed; missing entries are saved as empty
                // strings.
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putString("isletme", StringsKt.trim(businessName).toString()).apply();
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putString("isletme_tel", StringsKt.trim(businessPhone).toString()).apply();
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putString("isletme_adres", StringsKt.trim(str).toString()).apply();
                Toast.makeText(settingsActivity, LocalizedText.pick("İşletme bilgileri güncellendi", "Business info updated"), 0).show();
                settingsActivity.recreate();
                return null;
            default:
                List list4 = (List) obj;
                Intrinsics.checkNotNullParameter(list4, "v");
                // Door form entries by position: 0 address, 1 user, 2 password, 3 open channel, 4
                // close channel, 5 hold time in ms; absent entries read as empty strings.
                String doorAddress = (String) (list4.size() > 0 ? list4.get(0) : "");
                // only hosts ending in .local or private IPv4 addresses are accepted
                addressCheck:
                if (doorAddress.length() > 0) {
                    String host = StringsKt.trim(StringsKt.substringBefore(doorAddress, ':', doorAddress)).toString().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
                    // A ".local" host needs something before the suffix: "door.local" passes,
                    // while ".local" alone does not.
                    if (!StringsKt.endsWith(host, ".local", false)) {
                        Iterable parts = StringsKt.split(host, new char[]{'.'}, false, 0);
                        ArrayList octets = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                        Iterator it = parts.iterator();
                        while (it.hasNext()) {
                            // Any part that is not an integer, as in "door.lan", rejects the
                            // address at once.
                            Integer octet = StringsKt.toIntOrNull((String) it.next());
                            if (octet == null) {
                                return LocalizedText.pick("Yalnız yerel ağ adresi girilebilir (ör. 192.168.1.50).", "Only a local network address is allowed (e.g. 192.168.1.50).");
                            }
                            octets.add(octet);
                        }
                        // Hosts with other than four numeric parts skip this block and reach the
                        // rejection below.
                        if (octets.size() == 4) {
                            if (!octets.isEmpty()) {
                                Iterator it2 = octets.iterator();
                                while (it2.hasNext()) {
                                    int octetValue = ((Number) it2.next()).intValue();
                                    if (octetValue < 0 || octetValue >= 256) {
                                        return LocalizedText.pick("Yalnız yerel ağ adresi girilebilir (ör. 192.168.1.50).", "Only a local network address is allowed (e.g. 192.168.1.50).");
                                    }
                                }
                            }
                            if (((Number) octets.get(0)).intValue() != 10) {
                                if (((Number) octets.get(0)).intValue() == 172) {
                                    int second = ((Number) octets.get(1)).intValue();
                                    if (16 <= second && second < 32) {
                                        break addressCheck;
                                    }
                                }
                                if ((((Number) octets.get(0)).intValue() != 192 || ((Number) octets.get(1)).intValue() != 168)
                                        && (((Number) octets.get(0)).intValue() != 169 || ((Number) octets.get(1)).intValue() != 254)) {
                                    return LocalizedText.pick("Yalnız yerel ağ adresi girilebilir (ör. 192.168.1.50).", "Only a local network address is allowed (e.g. 192.168.1.50).");
                                }
                            }
                            break addressCheck;
                        }
                    } else if (host.length() > 6) {
                        break addressCheck;
                    }
                    // Reached by a ".local" host with nothing before the suffix, or by a numeric
                    // host without exactly four parts.
                    return LocalizedText.pick("Yalnız yerel ağ adresi girilebilir (ör. 192.168.1.50).", "Only a local network address is allowed (e.g. 192.168.1.50).");
                }
                String openText = (String) (3 < list4.size() ? list4.get(3) : "");
                Integer openParsed = StringsKt.toIntOrNull(openText);
                // A missing or non-numeric open channel becomes 0, a close channel -1 and a hold
                // time 1000 ms.
                int openChannel = openParsed != null ? openParsed.intValue() : 0;
                String closeText = (String) (4 < list4.size() ? list4.get(4) : "");
                Integer closeParsed = StringsKt.toIntOrNull(closeText);
                int closeChannel = closeParsed != null ? closeParsed.intValue() : -1;
                String holdText = (String) (5 < list4.size() ? list4.get(5) : "");
                Integer holdParsed = StringsKt.toIntOrNull(holdText);
                int holdMs = holdParsed != null ? holdParsed.intValue() : 1000;
                // Open must be 0 to 3 and close -1 to 3, so -1 is accepted only for the close
                // channel.
                if (openChannel < 0 || openChannel >= 4 || -1 > closeChannel || closeChannel >= 4) {
                    return LocalizedText.pick("Kanal numarası 0-3 olmalı.", "Channel must be 0-3.");
                }
                // A close channel of -1 skips the comparison, so open 0 with close -1 passes,
                // while open 2 with close 2 fails.
                if (closeChannel >= 0 && closeChannel == openChannel) {
                    return LocalizedText.pick("Açma ve kapatma kanalı farklı olmalı.", "Open and close channels must differ.");
                }
                // Bounds are inclusive: 200 and 5000 pass, while 199 and 5001 fail.
                if (200 > holdMs || holdMs >= 5001) {
                    return LocalizedText.pick("Süre 200-5000 ms olmalı.", "Hold time must be 200-5000 ms.");
                }
                CharSequence userValue = (CharSequence) (1 < list4.size() ? list4.get(1) : "");
                boolean userBlank = StringsKt.isBlank(userValue);
                Object user = userValue;
                // A blank user, including one of only spaces, is saved as "admin"; a non-blank
                // user is saved untrimmed.
                if (userBlank) {
                    user = "admin";
                }
                String password = (String) (2 < list4.size() ? list4.get(2) : fallback);
                Intrinsics.checkNotNullParameter(password, "pass");
                // All six door values go in one edit and one apply, only after every check has
                // passed; the address is stored as entered, port included.
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putString("kapi_adres", doorAddress).putString("kapi_kullanici", (String) user).putString("kapi_sifre", password).putInt("kapi_ac_kanal", openChannel).putInt("kapi_kapat_kanal", closeChannel).putInt("kapi_sure_ms", holdMs).apply();
                settingsActivity.recreate();
                return null;
        }
    }
}
