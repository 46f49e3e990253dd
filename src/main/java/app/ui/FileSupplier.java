/*
 * Runs one settings-screen action, picked by the kind code fixed at construction, each time invoke
 * is called. Most kinds act on the held SettingsActivity: they launch its file pickers, open other
 * activities, show choice, form or message dialogs, or start background work. Other kinds write
 * the "ayarlar" preferences and recreate the activity so the screen rereads them. Some kinds build
 * further FileSupplier instances as dialog callbacks: kind 5's turn-off button leads to kind 15,
 * and kind 10's confirm button leads to kind 14. Every listed kind returns Unit.INSTANCE; any
 * other kind returns the database file instead.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import app.util.DataExport;
import app.util.LocalizedText;
import app.util.PlatePackLoader;
import app.util.SettingsReader;

import com.bradetor.otoparkkolay.HelpActivity;
import com.bradetor.otoparkkolay.LicenseActivity;
import com.bradetor.otoparkkolay.SettingsActivity;
import com.bradetor.otoparkkolay.SiteListActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileSupplier implements Function0 {
    /**
     * Selects the branch of invoke; 0 to 17 have their own cases and every other value takes the
     * default.
     */
    public final int kind;
    public final SettingsActivity activity;

    public FileSupplier(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Used as a flag, set to 1 when consent has never been recorded; only kind 10 reads it.
        int notYetAccepted = 0;
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Both pickers, kinds 0 and 7, offer JSON first and fall back to any MIME type, so
                // a file with an unrecognised type can still be chosen.
                settingsActivity.importFileLauncher.launch(new String[]{"application/json", "*/*"});
                break;
            case 1:
                // The same minute list goes to the callback, so the chosen label's index maps back
                // to its value; for example, picking "60 min" (index 2) yields 60. The callback
                // gets mode 0 here, against 1 for the alert hours below.
                List refreshMinutes = CollectionsKt.listOf(new Integer[]{15, 30, 60, 180});
                String refreshTitle = LocalizedText.pick("Yenileme sıklığı", "Refresh interval");
                // collectionSizeOrDefault sizes the label list to the source list, and uses 10
                // only when the size is unknown.
                ArrayList refreshLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(refreshMinutes, 10));
                Iterator refreshIterator = refreshMinutes.iterator();
                while (refreshIterator.hasNext()) {
                    refreshLabels.add(((Number) refreshIterator.next()).intValue() + " " + LocalizedText.pick("dk", "min"));
                }
                ParkingUtils.showChoiceDialog(settingsActivity, refreshTitle, refreshLabels, null, new SettingsSelectionCallback(settingsActivity, refreshMinutes, 0));
                break;
            case 2:
                // The refresh runs on a fresh thread, so the activity's UI thread is not blocked
                // while SettingsRefresher works.
                new Thread(new SettingsRefresher(settingsActivity, 0)).start();
                break;
            case 3:
                settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) SiteListActivity.class));
                break;
            case 4:
                List alertHours = CollectionsKt.listOf(new Integer[]{0, 1, 2, 4, 8, 12, 24});
                String alertTitle = LocalizedText.pick("İçerideki misafir bu süreyi aşınca uyar", "Warn when a guest inside exceeds");
                ArrayList alertLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(alertHours, 10));
                Iterator alertIterator = alertHours.iterator();
                while (alertIterator.hasNext()) {
                    int hours = ((Number) alertIterator.next()).intValue();
                    // Zero hours is the "Off" choice, so the labels read Off, 1 hours, 2 hours …
                    // 24 hours; the callback maps the chosen index back through alertHours.
                    alertLabels.add(hours == 0 ? LocalizedText.pick("Kapalı", "Off") : hours + " " + LocalizedText.pick("saat", "hours"));
                }
                ParkingUtils.showChoiceDialog(settingsActivity, alertTitle, alertLabels, null, new SettingsSelectionCallback(settingsActivity, alertHours, 1));
                break;
            case 5:
                String gateTitle = LocalizedText.pick("Kapı / bariyer rölesi", "Gate / barrier relay");
                String addressLabel = LocalizedText.pick("Röle adresi (ör. 192.168.1.50)", "Relay address (e.g. 192.168.1.50)");
                String gateAddress = SettingsReader.getGateAddress(settingsActivity);
                String addressHint = LocalizedText.pick("Boş bırakıp kaydederseniz özellik kapanır. Yalnız yerel ağ adresi (192.168.x.x, 10.x.x.x …).", "Leave empty and save to turn the feature off. Local network addresses only (192.168.x.x, 10.x.x.x …).");
                // A negative stored close channel means none, and the form shows it as an empty
                // field; 0 or more is shown as its number, e.g. -1 gives "" and 2 gives "2".
                int closeChannel = SettingsReader.getGateCloseChannel(settingsActivity);
                // Six fields, in this order: address, user name, password, open channel, close
                // channel and hold time, each prefilled from SettingsReader with its current
                // value.
                List formFields = CollectionsKt.listOf(new Notice[]{new Notice(524289, 16, addressLabel, gateAddress, addressHint), new Notice(524289, 24, LocalizedText.pick("Kullanıcı adı (varsayılan admin)", "User name (default admin)"), SettingsReader.getGateUser(settingsActivity), (String) null), new Notice(129, 24, LocalizedText.pick("Şifre (röleye şifre konduysa)", "Password (if the relay has one)"), SettingsReader.getGatePassword(settingsActivity), (String) null), new Notice(2, 24, LocalizedText.pick("Açma kanalı (0 = ilk röle)", "Open channel (0 = first relay)"), String.valueOf(SettingsReader.getGateOpenChannel(settingsActivity)), (String) null), new Notice(2, 16, LocalizedText.pick("Kapatma kanalı (yoksa boş)", "Close channel (empty if none)"), closeChannel >= 0 ? String.valueOf(closeChannel) : "", LocalizedText.pick("Tek röleli kapıda boş bırakın: yalnız 'Kapıyı Aç' görünür. İki röleli (aç/kapat ayrı) için ikinci kanalı yazın.", "Leave empty for a single-relay gate: only 'Open Gate' shows. For two relays (open/close separate) enter the second channel.")), new Notice(2, 16, LocalizedText.pick("Röle çekili kalma süresi (ms, 200-5000)", "Relay hold time (ms, 200-5000)"), String.valueOf(SettingsReader.getGateDurationMs(settingsActivity)), LocalizedText.pick("Bariyer/kapı kumandaları genelde 500-1500 ms'lik kısa darbe bekler.", "Barrier/gate controls usually expect a short 500-1500 ms pulse."))});
                String saveLabel = LocalizedText.pick("Kaydet", "Save");
                String turnOffLabel = LocalizedText.pick("Özelliği kapat", "Turn off");
                // The turn-off button is another FileSupplier, of kind 15, which resets every gate
                // preference to its default.
                Pair turnOffAction = new Pair(turnOffLabel, new FileSupplier(settingsActivity, 15));
                ParkingUtils.showFormDialog(settingsActivity, gateTitle, formFields, saveLabel, null, null, turnOffAction, false, new SettingsSaveAction(settingsActivity, 3), 432);
                break;
            case 6:
                ParkingUtils.runAsync(settingsActivity, GateAction.TEST, null, 12);
                break;
            case 7:
                settingsActivity.restoreFileLauncher.launch(new String[]{"application/json", "*/*"});
                break;
            case 8:
                // Stays null if copying the asset throws, because the exception is swallowed and
                // sharing still runs.
                File platePackFile = null;
                try {
                    platePackFile = PlatePackLoader.copyAssetToCache(settingsActivity);
                } catch (Exception ignored) {
                }
                settingsActivity.shareFile(platePackFile, "application/json");
                break;
            case 9:
                // The stored pack file and the static PlateRuleSet.instance are cleared together
                // before recreate, so the rebuilt screen does not reuse the instance held from
                // before the delete.
                new File(settingsActivity.getFilesDir(), "plaka_paketi.json").delete();
                PlateRuleSet.instance = null;
                settingsActivity.recreate();
                break;
            case 10:
                String privacyText = LocalizedText.pick("KİŞİSEL VERİLERİN KORUNMASI (KVKK) AYDINLATMA VE RIZA METNİ\n\n1. Veri Sorumlusu: Bu uygulama yerel olarak çalışan bir işletme takip yazılımıdır. Verileriniz üçüncü şahıslara veya reklam ağlarına satılmaz.\n2. İşlenen Veriler: Araç plakası, müşteri adı, telefon numarası ve araç kabul fotoğrafları.\n3. İşleme Amacı: Yalnızca oto yıkama iş emirlerinin takibi, otopark süre ve tarife hesabı ile müşteri bilgilendirmesi.\n4. Fotoğraf Kaydı: Giriş ve çıkış fotoğrafları 'teslim anı görsel durum tespiti' olup hukuki delil garantisi taşımaz.\n5. Mali Sorumluluk: Üretilen makbuzlar bilgilendirme amaçlıdır; mali fiş veya fatura yerine geçmez.\n6. Saklama Süresi: Ayarlardan belirlenen süre sonunda kişisel veriler silinebilir veya anonimleştirilebilir.", "PRIVACY NOTICE & CONSENT (KVKK)\n\n1. Data Controller: This app operates locally. Data is never sold to third parties.\n2. Data Processed: Plates, customer names, phone numbers, and vehicle inspection photos.\n3. Purpose: Exclusively for workshop service tracking and parking tariff calculation.\n4. Photos: Handover condition records without legal guarantee.\n5. Fiscal: Not a tax invoice.\n6. Retention: May be purged after configured retention period.");
                // kvkk_onay holds the consent time in epoch milliseconds, as written by kind 14;
                // the default 0 means no consent has been recorded.
                long consentTime = settingsActivity.getSharedPreferences("ayarlar", 0).getLong("kvkk_onay", 0L);
                String privacyTitle = LocalizedText.pick("KVKK Aydınlatma Metni", "Privacy Notice");
                if (consentTime <= 0) {
                    notYetAccepted = 1;
                }
                // The button reads "I Agree" on first consent and "Renew Consent" otherwise;
                // either way its callback is a kind 14 FileSupplier that stamps the current time.
                ParkingUtils.showMessageDialog(settingsActivity, privacyTitle, privacyText, LocalizedText.pick(notYetAccepted != 0 ? "Okudum, Onaylıyorum" : "Onayı Yenile", notYetAccepted != 0 ? "I Agree" : "Renew Consent"), false, null, new FileSupplier(settingsActivity, 14), 32);
                break;
            case 11:
                settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) HelpActivity.class));
                break;
            case 12:
                SizeFormatter.runThrottled(settingsActivity, true);
                break;
            case 13:
                settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) LicenseActivity.class));
                break;
            case 14:
                // Writing the current epoch milliseconds makes the stored value positive, so kind
                // 10 afterwards treats consent as given and offers the renew label; recreate
                // refreshes the screen.
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putLong("kvkk_onay", System.currentTimeMillis()).apply();
                Toast.makeText(settingsActivity, LocalizedText.pick("KVKK aydınlatması onaylandı", "Consent recorded"), 0).show();
                settingsActivity.recreate();
                break;
            case 15:
                // Restores the gate defaults: empty address and password, user admin, open channel
                // 0, close channel -1 (none) and a 1000 ms hold. Kind 5's hint says an empty
                // address turns the feature off.
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putString("kapi_adres", "").putString("kapi_kullanici", "admin").putString("kapi_sifre", "").putInt("kapi_ac_kanal", 0).putInt("kapi_kapat_kanal", -1).putInt("kapi_sure_ms", 1000).apply();
                settingsActivity.recreate();
                break;
            case 16:
                File backupFile = DataExport.createBackupFile(settingsActivity);
                // A null backup file is reported with a toast instead of being shared.
                if (backupFile != null) {
                    DataExport.shareBackupFile(settingsActivity, backupFile, "application/octet-stream", LocalizedText.pick("Otopark Kolay Veritabanı Yedeği", "Database Backup"));
                } else {
                    Toast.makeText(settingsActivity, LocalizedText.pick("Yedek alınamadı", "Backup failed"), 0).show();
                }
                break;
            case 17:
                settingsActivity.gateSettingsLauncher.launch(new String[]{"*/*"});
                break;
            default:
                // Any kind outside 0 to 17 returns the File for otopark_yikama.db rather than
                // Unit, so a caller using such a kind gets that path as the result.
                File databasePath = settingsActivity.getDatabasePath("otopark_yikama.db");
                return databasePath;
        }
        return Unit.INSTANCE;
    }
}
