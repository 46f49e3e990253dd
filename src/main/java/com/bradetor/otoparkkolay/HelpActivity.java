/*
 * Builds the help screen entirely in code and shows it. A brand card comes first, with a logo
 * beside a name, a tagline and a version line. Next comes one card for each help section whose
 * title begins with an entry of `filterKeywords`. A feedback card with a single button comes last.
 * Every card is appended in that order to the shared `contentLayout` column, which is then passed
 * once to `UiStyles.showScreen` with a localized screen title. Each section is a title/body pair,
 * and `LocalizedText.get` picks a Turkish or an English form for every user-visible string, so the
 * prefix filter lists both forms of each keyword.
 */
package com.bradetor.otoparkkolay;

import app.util.LocalizedText;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.UiStyles;

import kotlin.Pair;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Activity whose whole layout is created programmatically in `onCreate`, with no XML layout
 * inflated. Its only state is the column being filled and the list of title prefixes that decides
 * which help sections appear.
 */
public final class HelpActivity extends AppCompatActivity {
    /**
     * Column that receives every card: brand first, then the matching help sections, then the
     * feedback card. It is set at the start of `onCreate` and read three more times through local
     * copies, each guarded by a null check that throws instead of adding to a null parent. Because
     * the field is public and not final, those checks are what stop a null value from reaching
     * `addView`.
     */
    public LinearLayout contentLayout;
    /**
     * Title prefixes that make a help section visible. A section is shown when its title starts
     * with any entry, and the match is case-sensitive. The list holds a Turkish and an English
     * form where the titles differ by language, so either form returned by `LocalizedText.get`
     * matches. Worked example: "7c." matches "7c. Saha Kontrol …" but not "7b. Park Taraması …".
     * "17." does not match "7. Otopark …" because the match is a prefix test, not a substring
     * test. Numbered sections 1 to 14, 7b and 12b start with none of these entries, so they are
     * built but never shown.
     */
    public final List<String> filterKeywords = CollectionsKt.listOf("Güvenlik noktası", "Security point", "7c.", "15.", "16.", "17.", "18.", "Önemli Mali", "Important Fiscal");

    /**
     * Creates all views synchronously in one pass. The saved-state bundle is only forwarded to the
     * superclass, so nothing on this screen depends on restored state.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The superclass call must come first: the activity framework throws if `onCreate` returns
        // without it, and AppCompat sets up its delegate here before any views are made.
        super.onCreate(bundle);
        // The column must be assigned before any of the null-checked reads below, which otherwise
        // throw. Every later card is appended to this one instance.
        contentLayout = UiStyles.createColumn(this);

        // Card that frames the brand block. It becomes the first child of the column, which the
        // help cards' top-margin rule below relies on.
        ViewGroup brandCard = UiStyles.createCard(this);
        // Horizontal row holding the logo on the left and the three-line text block on the right.
        // Children appear left to right in the order they are added.
        LinearLayout brandRow = new LinearLayout(this);
        // Puts the logo to the left of the text block.
        brandRow.setOrientation(LinearLayout.HORIZONTAL);
        // Keeps the 52 dp logo centred against the three text lines.
        brandRow.setGravity(Gravity.CENTER_VERTICAL);
        // Logo view. Its fixed square size and right margin are set through layout params before
        // it is added, so the row measures it correctly.
        ImageView logoImage = new ImageView(this);
        // The drawable comes from the R class of a package different from this activity's, which
        // is why the resource class is fully qualified here.
        logoImage.setImageResource(com.bradetor.guvenlikkolay.mobil.R.drawable.logo_app);
        // Width and height both convert 52 dp to pixels with the current display density, so the
        // logo stays square. For example, on a density of 2.0 it becomes 104 × 104 pixels.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(UiStyles.dipToPixels(this, 52), UiStyles.dipToPixels(this, 52));
        // A 14 dp right margin gives the gap between the logo and the text block. It is applied
        // through the params object, so it takes effect only after `setLayoutParams` on the next
        // line.
        logoParams.rightMargin = UiStyles.dipToPixels(this, 14);
        // Attaches the square size and margin to the image before it joins the row.
        logoImage.setLayoutParams(logoParams);
        // The logo is added before the text block, so it sits at the left edge of the row.
        brandRow.addView(logoImage);
        // Vertical block for the name, the tagline and the version. Its lines are stacked in the
        // order they are added below.
        LinearLayout brandText = new LinearLayout(this);
        // Stacks the name, the tagline and the version line.
        brandText.setOrientation(LinearLayout.VERTICAL);
        // The app name is passed as one literal rather than through `LocalizedText.get`, so it
        // reads the same in both languages. It uses the dark text colour and the same boolean flag
        // as the section titles, at size 17.
        brandText.addView(UiStyles.createTextView(this, "Güvenlik Kolay Mobil", 17.0f, UiStyles.textDark, true));
        // The tagline is localized and drawn in the muted grey at size 12.5 with the flag set to
        // false, matching how section bodies are styled further down.
        brandText.addView(UiStyles.createTextView(this, LocalizedText.get(
                "Oto yıkama iş emri, otopark süre/tarife ve abone takibi",
                "Car wash work orders, parking time/tariff and subscriber tracking"), 12.5f, UiStyles.mutedGray, false));
        // Only the prefix word is localized. The rest of the version line is a fixed literal
        // appended on the next line, so it is identical in both languages.
        String versionLabel = LocalizedText.get("Sürüm ", "Version ");
        // The localized prefix is joined with the fixed version-and-vendor text using `concat`.
        // The result is shown in the brand blue at size 11.5 with the flag set to true.
        brandText.addView(UiStyles.createTextView(this, versionLabel.concat("0.1.13 • Acme Yazılım"),
                11.5f, UiStyles.brandBlue, true));
        // The text block is added after the logo, which places it to the right of the logo in the
        // horizontal row.
        brandRow.addView(brandText);
        // The row is the card's only child, so the card's height follows the taller of the logo
        // and the three text lines.
        brandCard.addView(brandRow);
        // The field is copied to a local once, so the null test and the `addView` call act on the
        // same reference.
        LinearLayout content = contentLayout;
        // A null column here means `createColumn` handed back nothing. The else branch then throws
        // instead of silently dropping the brand card.
        if (content != null) {
            // The brand card becomes the column's first child. Every help card appended after this
            // point therefore sees a non-zero child count.
            content.addView(brandCard);
        } else {
            // Throws an `UninitializedPropertyAccessException` naming "content", so this branch
            // ends in that exception rather than a `NullPointerException` at `addView`.
            Intrinsics.throwUninitializedPropertyAccessException("content");
            // Never runs, because the previous call always throws. It tells the Java compiler that
            // this branch does not fall through.
            throw null;
        }

        // All 23 title/body pairs are built, and every `LocalizedText.get` call in them is
        // evaluated, before any filtering. The filter below then keeps only the titles starting
        // with a keyword. With the present keywords those are the security-point section, 7c, 15,
        // 16, 17, 18 and the fiscal notice, in that list order. The Pair type is used raw, so its
        // elements come back as `Object` and are cast where they are read. The list order is the
        // on-screen order of the cards that survive the filter.
        List<Pair> helpItems = CollectionsKt.listOf(
                new Pair(
                        LocalizedText.get("Güvenlik noktası, Excel, dil ve plaka paketi", "Security point, Excel, language and plate packs"),
                        LocalizedText.get(
                                "• Rol: İlk açılışta bu cihazın rolü sorulur (Otopark, Yıkama, Otopark+Yıkama, Güvenlik noktası); Ayarlar > Çalışma Modu'ndan değiştirilir.\n"
                                        + "• Güvenlik noktası: site girişi/kapı için. 'Kapı Kontrolü'nde plaka okutunca sakin, içerideki misafir/kurye, bugün gelip çıkan ya da kara liste olarak görünür; listede olmayan araca 'Misafir / kurye girişi', 'Site aracı olarak kaydet' veya 'Kara listeye ekle' ile işlem yapılır; misafire 'Çıkış ver' denir. Listede olmayan araç için '⚡ Hızlı ekle: site aracı' ya da '⚡ Hızlı misafir girişi' tek dokunuşla kaydeder (daire/ad sonradan Site Listesi'nden eklenir). Ana ekranda 'Bugünkü okumalar' o günün tüm okumalarını saat ve durumuyla listeler (tanımsız plakanın altındaki 'Ekle' ile sakin, misafir, su/kurye, teknik servis ya da kara liste olarak daire ve açıklamayla hızlıca kaydedersiniz; CSV olarak paylaşılır, 35 gün saklanır). Misafir süre sınırı (Ayarlar > Site araç listesi, varsayılan 4 saat) aşılırsa ana ekranda ve Kapı Kontrolü'nde kırmızı uyarı çıkar. 'Gün sonu / devir notu' o günün özetini ve içeride kalan misafirleri WhatsApp'a paylaşılacak metin olarak üretir. İsterseniz Ayarlar'dan her okumada otomatik fotoğraf saklanır (varsayılan kapalı, kişisel veridir; 35 gün). Plaka okununca önceki girişler altta listelenir (giriş-çıkış saati, süre, daire, açıklama); malik, misafir ve servis/kurye için ayrı ayrı Ayarlar > Site araç listesi'nden açılıp kapatılır. Aynı gün çıkış yapan misafir ya da servis aracı sonra tekrar gelirse yeniden 'giriş' kaydı açılır (her giriş ayrı kayıttır). Ayarlar'da 'Okuma onayı' açılırsa plaka okununca önce '⬇ Giriş / ⬆ Çıkış / 🔍 Yalnız sorgula / ✕ Vazgeç' sorulur: site içinde gezerken ya da yanlışlıkla okutmalarda 'Vazgeç' kayıt ve defter girişi yapmaz; 'Giriş' ya da 'Çıkış' seçilirse site aracı sitede/dışarıda olarak işlenir, içerideki misafire çıkış verilir ve defterde yön yazılır. Ana ekrandaki '🔚 Vardiya / gün sonu' vardiyayı kapatır: ad ve devir notu yazılır, PDF raporu oluşturulsun mu diye sorulur (dönem, özet, içeride devredilenler, eklenmemiş tanımsız plakalar, kantar geçişleri, tüm okumalar), vardiya telefonda arşivlenir ('🗂 Vardiya arşivi': PDF'i aç/paylaş, özeti paylaş, sil) ve ekrandaki 'Bugünkü okumalar' listesi temizlensin mi diye sorulur: 'Evet, tümü', 'Evet — malik okumaları kalsın' ya da 'Hayır'. Temizleme yalnız ana ekran görünümüdür: içerideki misafir/servis/malik kayıtları, okuma defteri ve Raporlar silinmez; yeni vardiyayı devralan görevli temiz liste ile başlar. Ana ekrandaki '👥 İçeridekiler' düğmesi üç sekmede (Misafir / Servis / Malik) şu an içeride olanları, açıklamalarıyla ve içeride kalma süresiyle gösterir; oradan çıkış verilir. Plaka okununca '📷 Fotoğraf ekle' ile giriş, çıkış, dorse ya da yük/mühür fotoğrafı çekilir (isteğe bağlı not: dorse no, mühür no, hasar); fotoğraf plakaya bağlı 90 gün saklanır ve plaka tekrar okununca ya da İçeridekiler'de listelenir. Şantiye/fabrika modunda giriş ve çıkış kaydından sonra fotoğraf kendiliğinden önerilir; kamyon ve dorsenin girişte ve çıkışta çekilen fotoğrafları karşılaştırılarak izinsiz yük ya da dorse değişimi denetlenir (program karşılaştırmayı kendisi yapmaz, kayıt tutar). Ayarlar > Site araç listesi'nde 'Kantar bilgisi' açılırsa plaka okununca '⚖ Kantarlı giriş (kg + açıklama)' düğmesi çıkar (giriş kantarı, açıklama, tür (varsayılan 'Nakil Taşıtı'); şantiye/fabrika modunda firma, dorse, irsaliye; dorse/ikinci plaka alanının altındaki '📷 Plakayı kamerayla oku' ile dorse plakası okutulur); hızlı ve bilgili giriş de kantar sorar. Misafir/kamyon girişinde giriş kantarı, çıkış verirken çıkış kantarı (kg) sorulur (boş bırakılabilir; kantar fişinden elle girilir, program kantarı okumaz). Net ağırlık |giriş − çıkış| olarak hesaplanır; giriş çıkıştan büyükse Boşaltma, küçükse Yükleme sayılır. Raporlar > '⚖ Kantar raporu' günlük/aylık plaka, açıklama, tarih, giriş-çıkış saati, giriş kantar, çıkış kantar, fark (net), yön, firma, araç türü, dorse ve irsaliye ile toplamları gösterir ve CSV (Excel'de açılır) verir. 'Raporlar' ekranı günlük ya da aylık okuma raporunu Tümü / Tanımlı / Tanımsız ayrımıyla gösterir, CSV (Excel'de açılır) ya da JSON yedeği olarak dışa aktarır; başka telefondan ya da eski dosyalardan CSV / Excel / JSON içe aktarır (aynı zaman ve plaka tekrar eklenmez). Site Listesi'nde '📷 Kamerayla ekle' ve araç ekleme penceresindeki '📷 Kamerayla plaka oku' plakayı kameradan doldurur. Kapı/bariyer rölesi (uzaktan aç-kapat): Ayarlar > 'Kapı / bariyer rölesi'ne aynı Wi-Fi'deki Shelly rölenin (Gen2 ve üstü, ör. Shelly Plus 1) adresini yazarsanız ana ekranda ve Kapı Kontrolü'nde '🚪 Kapıyı Aç' düğmesi çıkar (adres boşsa özellik kapalıdır, hiçbir şey görünmez); ikinci röle kanalı yazılırsa '🚪 Kapıyı Kapat' da çıkar. Site aracı (sakin) kameradan okununca kapı otomatik açılır (Ayarlar'dan kapatılabilir; kara listedeki, engelli birimdeki ya da benzer-harfli eşleşmede açılmaz); site aracı olmayan araçlarda açıklamanın altındaki 'Kapıyı Aç' düğmesi görevli tarafından kullanılır. 'Bağlantıyı test et' kapıyı tetiklemeden röleye ulaşılıp ulaşılmadığını gösterir. Komutlar yalnızca aynı yerel ağda çalışır (internetten açma için VPN ya da üreticinin bulutu ayrıca kurulur); her komut telefonda kapı komut günlüğüne yazılır; kapı sisteminin elle ve acil açma yedeği bulunmalıdır. Masaüstü programı gerekmez; isterseniz Ayarlar > Saha Listesi ile Güvenlik Kolay dosyası da birleştirilir.\n"
                                        + "• Araç/malik verisi alma: Site Listesi > Excel / CSV (ya da Ayarlar). Başlıklar: plaka, daire, malik, telefon, tür, araç, renk, not; sıra serbest, Arapça ve İngilizce başlıklar da tanınır. Aynı plaka güncellenir.\n"
                                        + "• Dil paketi: Ayarlar > Dil > 'Çeviri şablonunu paylaş'; Excel'de 3. sütuna çeviriyi yazıp .tsv kaydedin, 'Dil paketi yükle' ile seçin. Sağdan sola diller için dosyanın başına #rtl=1 yazın.\n"
                                        + "• Plaka tanıma paketi: Ayarlar > Plaka Tanıma Paketi. Başka ülkenin plakası için örnek JSON'u paylaşıp kendi ülkenize göre düzenleyin (plaka biçimi, ülke bandı yazısı) ve yükleyin. Latin harf ve Batı rakamlı plakalar okunur; Arapça/Çince yazılı plakalar okunamaz. Paket yüklüyken Türkiye kuralları kapalıdır.",
                                "• Role: on first launch the app asks what this device is for (Parking, Wash, Parking+Wash, Security point); change it later in Settings > Work Mode.\n"
                                        + "• Security point: for site entrances/gates. In 'Gate Check' a scanned plate shows as resident, guest/courier inside, visited today or blacklisted; for an unknown vehicle use 'Register guest / courier entry', 'Save as resident vehicle' or 'Add to blacklist'; use 'Check guest out' when the guest leaves. For a vehicle not on the list, '⚡ Quick add: resident vehicle' or '⚡ Quick guest entry' saves it in one tap (unit/name can be added later in Site List). The home screen's 'Today's reads' lists every read of the day with time and status (use 'Add' under an unknown plate to save it as resident, guest, water/courier, technical service or blacklist with unit and note; share as CSV; kept 35 days). When the guest time limit (Settings > Site vehicle list, default 4 h) is exceeded a red warning shows on the home screen and in Gate Check. 'End-of-day / handover note' builds the day's summary and the guests still inside as shareable text. Optionally Settings can save a photo on every read (off by default, personal data; 35 days). When a plate is read its earlier entries are listed below (entry-exit times, duration, unit, note); this can be switched on or off separately for owners, guests and service/courier vehicles in Settings > Site vehicle list. If a guest or service vehicle that left earlier the same day comes back, a new 'entry' is opened (each visit is its own record). If 'Read confirmation' is turned on in Settings, a read plate first asks '⬇ Entry / ⬆ Exit / 🔍 Look up only / ✕ Cancel': while patrolling or on accidental reads, 'Cancel' makes no record or log entry; choosing 'Entry' or 'Exit' marks a resident vehicle inside/outside, opens check-out for a guest inside and writes the direction in the log. The home screen's '🔚 Shift / end of day' closes the shift: a name and handover note are typed, it asks whether to create a PDF report (period, summary, vehicles handed over inside, unknown plates not added, weighbridge passes, all reads), archives the shift on the phone ('🗂 Shift archive': open/share the PDF, share the summary, delete) and asks whether to clear the 'Today's reads' list: 'Yes, everything', 'Yes — keep owner reads' or 'No'. Clearing only affects the home screen view: guests/service/owners inside, the read log and Reports are not deleted; the guard taking over the shift starts with a clean list. The home screen's '👥 Inside now' button shows who is inside in three tabs (Guests / Service / Owners) with notes and time inside, with check-out there. After a plate is read, '📷 Add photo' takes an entry, exit, trailer or load/seal photo (optional note: trailer no, seal no, damage); it is kept 90 days linked to the plate and listed when the plate is read again or in Inside now. In construction/factory mode a photo is offered automatically after the entry and exit record; comparing a truck's and trailer's entry and exit photos lets you audit unauthorised load or trailer changes (the app does not compare them itself, it keeps the record). If 'Weighbridge info' is turned on in Settings > Site vehicle list, a '⚖ Entry with weight (kg + note)' button appears when a plate is read (entry weight, note, type (default 'Transport vehicle'); company, trailer and waybill in construction/factory mode; the trailer plate can be read with '📷 Read the plate with the camera' under its field); quick and detailed entries also ask for the weight. The entry weight (kg) is asked at guest/truck entry and the exit weight when checking out (optional; typed from the weighbridge ticket, the app does not read the scale). Net is |entry − exit|; entry above exit counts as Unloading, below as Loading. Reports > '⚖ Weighbridge report' shows daily/monthly plate, note, date, entry-exit time, entry weight, exit weight, difference (net), direction, company, vehicle type, trailer and waybill with totals, and exports CSV (opens in Excel). The 'Reports' screen shows the daily or monthly read report split into All / Known / Unknown, exports it as CSV (opens in Excel) or a JSON backup, and imports CSV / Excel / JSON from another phone or old files (the same time and plate is not added twice). In Site List, '📷 Add by camera' and the '📷 Read plate with camera' button in the add-vehicle window fill the plate from the camera. Gate/barrier relay (remote open-close): enter the address of a Shelly relay on the same Wi-Fi (Gen2 or newer, e.g. Shelly Plus 1) in Settings > 'Gate / barrier relay' and a '🚪 Open Gate' button appears on the home screen and in Gate Check (with no address the feature is off and nothing is shown); entering a second relay channel also shows '🚪 Close Gate'. When a resident vehicle is read by the camera the gate opens automatically (can be turned off in Settings; it does not open for blacklisted vehicles, blocked units or similar-letter matches); for non-resident vehicles the guard uses the 'Open Gate' button under the description. 'Test connection' shows whether the relay is reachable without triggering the gate. Commands work only on the same local network (opening over the internet needs a VPN or the maker's cloud set up separately); every command is written to a gate command log on the phone; the gate system must keep a manual and emergency release. No desktop program is needed; you can still merge a Güvenlik Kolay file in Settings > Field List.\n"
                                        + "• Importing vehicle/owner data: Site List > Excel / CSV (or Settings). Headers: plate, unit, owner, phone, type, vehicle, colour, note; the order is free and Turkish, English and Arabic headers are recognised. An existing plate is updated.\n"
                                        + "• Language pack: Settings > Language > 'Share the translation template'; fill column 3 in Excel, save as .tsv and choose it with 'Load a language pack'. For right-to-left languages put #rtl=1 at the top of the file.\n"
                                        + "• Plate recognition pack: Settings > Plate Recognition Pack. For another country, share the sample JSON, edit it for your country (plate format, country-band words) and load it. Plates with Latin letters and Western digits are read; Arabic/Chinese script plates cannot be. While a pack is loaded the Turkish rules are off.")
                ),
                new Pair(
                        LocalizedText.get("1. İlk Kurulum (5 dakika)", "1. First Setup (5 minutes)"),
                        LocalizedText.get(
                                "Uygulamayı ilk kez açtığınızda gizlilik (KVKK) bilgilendirmesi çıkar; okuyup onaylayın. Sonra Ayarlar'dan şu dört şeyi yapın:\n"
                                        + "• İşletme Çalışma Modu: Yalnız Yıkama, Yalnız Otopark ya da Birleşik. Seçmediğiniz hizmetin menüleri gizlenir.\n"
                                        + "• İşletme ve Makbuz Bilgisi: adınız, telefonunuz, adresiniz. Makbuz ve mesajlarda görünür.\n"
                                        + "• Otopark Tarifesi (otopark yapıyorsanız): ücretsiz dakika, ilk saat ücreti, dilim süresi ve ücreti, günlük tavan ücret.\n"
                                        + "• Yıkama Hizmetleri ve Fiyat Listesi (yıkama yapıyorsanız): hizmet adı, fiyat, tahmini süre ekleyin. Fiyatları sonradan değiştirebilirsiniz.\n"
                                        + "Ayarlar'ın en altında Kullanım Kılavuzu, Güncellemeleri Denetle ve Lisans & Aktivasyon bulunur.",
                                "The first time you open the app, a privacy (KVKK) notice appears; read and confirm it. Then set up four things in Settings:\n"
                                        + "• Business Work Mode: Wash Only, Parking Only or Combined. Menus for the service you don't use are hidden.\n"
                                        + "• Business & Receipt Info: your name, phone and address. They appear on receipts and messages.\n"
                                        + "• Parking Tariff (if you run parking): free minutes, first-hour fee, interval length and fee, daily cap.\n"
                                        + "• Wash Services & Price List (if you run a wash): add the service name, price and estimated time. You can change prices later.\n"
                                        + "At the very bottom of Settings you will find Help, Check for Updates and License & Activation."
                        )
                ),
                new Pair(
                        LocalizedText.get("2. Ana Ekran", "2. Main Screen"),
                        LocalizedText.get(
                                "• Üstteki dört sayaç: İçerideki Araç, Yıkamadakiler, Teslim Bekleyen ve Bugünkü Ciro.\n"
                                        + "• Büyük turuncu düğme: ➕ YENİ ARAÇ GİRİŞİ.\n"
                                        + "• Kısayollar: Müşteriler, Mesajlar, Raporlar, Aboneler, Plaka Geçmişi, Giderler & Kasa, Veresiye.\n"
                                        + "• Arama kutusuna plaka, marka veya müşteri adı yazarak araçları bulun. Sekmelerle listeyi süzün: Tümü, Yıkama, Otopark, Hazır, Tamamlanan.\n"
                                        + "• Bir araç kartına dokunursanız o aracın iş/kayıt detayı açılır.",
                                "• Four counters at the top: Inside Vehicles, Washing, Ready for Pickup and Today's Revenue.\n"
                                        + "• Big orange button: ➕ NEW VEHICLE CHECK-IN.\n"
                                        + "• Shortcuts: Customers, Messages, Reports, Subscribers, Plate History, Expenses & Cash, Ledger.\n"
                                        + "• Type a plate, brand or customer name in the search box to find vehicles. Use the tabs to filter: All, Wash, Park, Ready, Done.\n"
                                        + "• Tap a vehicle card to open that vehicle's job/record detail."
                        )
                ),
                new Pair(
                        LocalizedText.get("3. Yeni Araç Girişi", "3. New Vehicle Check-in"),
                        LocalizedText.get(
                                "1) ➕ YENİ ARAÇ GİRİŞİ'ne ya da kamera simgesine dokunun.\n"
                                        + "2) Plakayı 📷 Oku ile kamerayla okutun ya da elle yazın. Kamera okuması ışığa, açıya ve plakanın temizliğine bağlıdır: yanlış okuyabilir, bu yüzden ekranda çıkan plakayı mutlaka kontrol edip gerekirse düzeltin.\n"
                                        + "3) Araç aktif abone ise ekranda \"Aktif Otopark Abonesi (Ücretsiz)\" görünür. Aynı plakanın açık (henüz çıkmamış) bir kaydı varsa uyarı çıkar; yeni kayıt açıp açmayacağınıza siz karar verirsiniz.\n"
                                        + "4) Hizmet / Çalışma Türü seçin: 🚗 Yıkama, 🅿️ Otopark, ⚡ Birleşik.\n"
                                        + "5) 4 yüz giriş fotoğrafını çekin ya da Tümünü Atla ile geçin.\n"
                                        + "6) Yıkama hizmetlerini seçin; toplam tutar ekranda güncellenir.\n"
                                        + "7) İsteğe bağlı: marka/model, renk, müşteri adı ve telefonu, park yeri/peron, anahtar askı numarası, özel istek notu.\n"
                                        + "8) İsterseniz araç üzerindeki mevcut çizik/göçükleri hasar haritasına işaretleyin.\n"
                                        + "9) ✓ GİRİŞİ BAŞLAT VE KAYDET'e basın. Ardından giriş fişini yazdırabilir, WhatsApp'tan gönderebilir ya da kayıt detayına gidebilirsiniz.",
                                "1) Tap ➕ NEW VEHICLE CHECK-IN or the camera icon.\n"
                                        + "2) Read the plate with 📷 Read or type it. Camera reading depends on light, angle and plate cleanliness: it can misread, so always check the plate on screen and fix it if needed.\n"
                                        + "3) If the vehicle is an active subscriber, \"Active Parking Subscriber (Free)\" is shown. If the same plate already has an open record, a warning appears; you decide whether to open a new one.\n"
                                        + "4) Choose Service / Work Type: 🚗 Wash, 🅿️ Parking, ⚡ Combined.\n"
                                        + "5) Take the 4 entry photos or tap Skip All.\n"
                                        + "6) Select wash services; the total updates on screen.\n"
                                        + "7) Optional: brand/model, color, customer name and phone, bay, key hook number, special request note.\n"
                                        + "8) If you wish, mark existing scratches/dents on the damage map.\n"
                                        + "9) Tap ✓ START CHECK-IN AND SAVE. Then you can print the entry receipt, send it on WhatsApp or go to the record detail."
                        )
                ),
                new Pair(
                        LocalizedText.get("4. 4 Yüz Fotoğraf ve Hasar Haritası", "4. 4-Side Photos & Damage Map"),
                        LocalizedText.get(
                                "• Ön, Arka, Sol ve Sağ fotoğraflarına plaka, tarih ve aşama (giriş/çıkış) damgası basılır.\n"
                                        + "• Çıkışta çıkış fotoğraflarını da çekerseniz kayıt detayında girişle çıkışı yan yana görebilirsiniz.\n"
                                        + "• Hasar haritası: araç siluetine dokunarak çizik, göçük, kırık gibi mevcut hasarları işaretleyin; işaretlere dokunarak düzenleyebilirsiniz.\n"
                                        + "• Fotoğraflar yalnızca bu telefonda saklanır ve yedek dosyasına girmez (bkz. Yedekleme).\n"
                                        + "• Bu kayıtlar \"teslim anı görsel durum tespiti\"dir. Hukuki bir delil ya da sonuç garantisi vermez; anlaşmazlıkta sizin kayıtlarınızı destekleyen bir bilgi olarak düşünün.",
                                "• The Front, Rear, Left and Right photos are stamped with plate, date and stage (entry/exit).\n"
                                        + "• If you also take exit photos you can compare entry and exit side by side in the record detail.\n"
                                        + "• Damage map: tap the car silhouette to mark existing scratches, dents or breaks; tap a marker to edit it.\n"
                                        + "• Photos are stored only on this phone and are not part of the backup file (see Backup).\n"
                                        + "• These records are an \"intake/handover visual condition record\". They give no legal evidence or outcome guarantee; treat them as information that supports your own records in a dispute."
                        )
                ),
                new Pair(
                        LocalizedText.get("5. İş / Kayıt Detayı ve Durumlar", "5. Job / Record Detail & Statuses"),
                        LocalizedText.get(
                                "Kayıt detayında geçen süre, park yeri, anahtar askısı, hizmetler, kontrol formu ve fotoğraflar bir arada görünür.\n"
                                        + "• Durum ilerletme (yıkama): Bekliyor → 🚿 Yıkamaya Al → 🔍 Kontrole Al → ✓ Hazır → 🏁 Teslim Et & Tahsil Et.\n"
                                        + "• Hizmet ekleyip çıkarabilir, listede olmayan bir işi Özel Hizmet / Fiyat ile yazabilirsiniz.\n"
                                        + "• Kontrol ve Sıvı Seviyeleri: ön/arka lastik basıncı, cam suyu (1 = Tamamlandı, 0 = Bakılmadı) ve motor yağı (1 = Normal, 2 = Eksik, 0 = Bakılmadı) ile kontrol notu. Kontrol formunu doldurmadan Hazır yapmaya çalışırsanız uyarı çıkar.\n"
                                        + "• Park yeri ve askı numarasını sonradan düzenleyebilirsiniz.\n"
                                        + "• PDF Paylaş ya da Termal Fiş ile belge/fiş alabilirsiniz.\n"
                                        + "• Yanlış açılmış kayıt için iptal düğmesini kullanın; iptal onay ister.",
                                "The record detail shows elapsed time, bay, key hook, services, checklist and photos together.\n"
                                        + "• Status flow (wash): Waiting → 🚿 Start Washing → 🔍 Inspect → ✓ Ready → 🏁 Deliver & Collect.\n"
                                        + "• You can add and remove services, and write a job that is not in the list with Custom Service / Price.\n"
                                        + "• Checklist & Fluids: front/rear tire pressure, windshield water (1 = Done, 0 = Not checked) and engine oil (1 = OK, 2 = Low, 0 = Not checked) plus a note. If you try to mark Ready without the checklist, a warning appears.\n"
                                        + "• You can edit the bay and key hook number later.\n"
                                        + "• Use Share PDF or Thermal Receipt to get a document/receipt.\n"
                                        + "• Use the cancel button for a record opened by mistake; cancelling asks for confirmation."
                        )
                ),
                new Pair(
                        LocalizedText.get("6. Çıkış ve Tahsilat", "6. Check-out & Payment"),
                        LocalizedText.get(
                                "🏁 Teslim Et & Tahsil Et (otoparkta ÇIKIŞ YAP VE TAHSİL ET) ile ödeme seçeneklerini görürsünüz:\n"
                                        + "• 💵 Nakit Ödeme ve 💳 Kredi Kartı: tutar kasaya ve günlük ciroya işlenir.\n"
                                        + "• 🏷️ İndirimli / Özel Tutar: tahsil edilecek tutarı ve nedeni yazarsınız. Ödeme şekli için N = Nakit ya da K = Kart yazın; başka bir şey yazarsanız uygulama kaydetmeden sizi uyarır.\n"
                                        + "• 🎫 Abone (Ücretsiz) ve 🆓 Ücretsiz Çıkış: tahsilat yapılmaz.\n"
                                        + "• 📝 Veresiye / Cari: iş teslim edilir, tutar müşterinin borcuna yazılır (müşteri adı zorunludur; kayıtlı değilse ad + telefonla eklenir) ve kasaya girmez. Borcu Ana ekran > Veresiye ekranından takip edip tahsil edersiniz. Tutarı 0 olan iş veresiyeye yazılamaz.\n"
                                        + "Çıkıştan sonra tahsilat fişini yazdırabilir ya da paylaşabilirsiniz.",
                                "🏁 Deliver & Collect (EXIT AND COLLECT for parking) shows the payment options:\n"
                                        + "• 💵 Cash and 💳 Card: the amount goes to the cash book and daily revenue.\n"
                                        + "• 🏷️ Discount / Custom Amount: enter the amount to collect and the reason. For the payment type enter N = Cash or K = Card; anything else is rejected with a warning before saving.\n"
                                        + "• 🎫 Subscriber (Free) and 🆓 Free Exit: nothing is collected.\n"
                                        + "• 📝 Account / Debt: the job is delivered and the amount is added to the customer's balance (a customer name is required; if not saved yet it is created from name + phone). It does not enter the cash book. Track and collect it from Main screen > Ledger. A zero-amount job cannot be put on account.\n"
                                        + "After check-out you can print or share the payment receipt."
                        )
                ),
                new Pair(
                        LocalizedText.get("7. Otopark Tarifesi Nasıl Hesaplanır?", "7. How the Parking Tariff Works"),
                        LocalizedText.get(
                                "Süre, girişten çıkışa dakika hassasiyetiyle sayılır. Ücret Ayarlar'daki beş değerden hesaplanır:\n"
                                        + "• Ücretsiz süre içindeyse (ör. 15 dk) ücret 0 ₺ olur.\n"
                                        + "• Aşarsa: ücretsiz süre çıkarılır, kalan süre dilimlere bölünür (yukarı yuvarlanır). İlk dilim İlk Saat Ücreti, sonraki her dilim Dilim Ücreti kadardır. Toplam Günlük Tavan Ücreti geçemez.\n"
                                        + "• 24 saati aşan kalışlarda her tam gün için Günlük Tavan Ücreti alınır; arta kalan süre dilim ücretiyle hesaplanır ve o da günlük tavanı geçemez.\n"
                                        + "• Geçerli aboneden ücret alınmaz.\n"
                                        + "Örnek (ücretsiz 15 dk, ilk saat 50 ₺, dilim 60 dk / 30 ₺, tavan 200 ₺): 2 saat 10 dakika kalan araç = (130 − 15 = 115 dk) → 2 dilim → 50 + 30 = 80 ₺.\n"
                                        + "Not: Telefonun saati girişten geriye alınırsa uygulama süreyi hesaplayamaz ve uyarır; telefonun saatini düzeltin.",
                                "Time is counted from entry to exit to the minute. The fee is calculated from the five values in Settings:\n"
                                        + "• Within the free time (e.g. 15 min) the fee is 0 ₺.\n"
                                        + "• Beyond it: the free time is subtracted and the rest is split into intervals (rounded up). The first interval costs the First-Hour Fee, each following interval the Interval Fee. The total cannot exceed the Daily Cap.\n"
                                        + "• For stays over 24 hours, each full day costs the Daily Cap; the remaining time is charged by interval fee and also cannot exceed the daily cap.\n"
                                        + "• A valid subscriber pays nothing.\n"
                                        + "Example (free 15 min, first hour 50 ₺, interval 60 min / 30 ₺, cap 200 ₺): a car staying 2 h 10 min = (130 − 15 = 115 min) → 2 intervals → 50 + 30 = 80 ₺.\n"
                                        + "Note: if the phone's clock is moved back before the entry time, the app cannot calculate the duration and warns you; correct the phone's clock."
                        )
                ),
                new Pair(
                        LocalizedText.get("7c. Saha Kontrol (Güvenlik Kolay saha listesi)", "7c. Field Check (Güvenlik Kolay field list)"),
                        LocalizedText.get(
                                "Site/apartman girişinde masaüstü Güvenlik Kolay programı kullanıyorsanız gezici güvenlik görevlisi telefondan araçları sorgulayabilir.\n"
                                        + "• Masaüstünde Ayarlar > Saha Listesi sekmesinde klasör olarak Google Drive klasörünü seçip aktarımı açın; program listeyi belirli aralıklarla GuvenlikKolay_SahaListesi.json olarak yazar.\n"
                                        + "• Bu uygulamada Ayarlar > Saha listesi > \"Dosya seç\" ile Drive'daki o dosyayı bir kez seçin; uygulama seçtiğiniz sıklıkta (en az 15 dk) yeniler. İnternet yoksa son alınan liste kullanılır.\n"
                                        + "• Ana ekranda \"Saha Kontrol\": plakayı okutun. Site aracıysa daire ve malik, misafirse hangi dairenin misafiri olduğu ve ne zaman girdiği, kara listedeyse uyarı, hiçbirinde yoksa \"listede yok\" görünür.\n"
                                        + "• Yanlış park edilmiş ya da terk edilmiş araç/motor için \"Fotoğraflı not al\": türü seçin, fotoğraf çekin, kısa not yazın; kayıt saklanır ve WhatsApp ile paylaşabilirsiniz (Kayıtlar düğmesinden de paylaşılır).\n"
                                        + "• Liste Güvenlik Kolay'ın verisidir: telefon numarası varsayılan olarak dosyaya konmaz. Dosya ve telefon yetkisiz kişilerle paylaşılmamalıdır (KVKK).",
                                "If the site/apartment entrance uses the Güvenlik Kolay desktop program, a roaming guard can look up vehicles from the phone.\n"
                                        + "• On the desktop, in Settings > Field List choose the Google Drive folder and turn on the export; the program writes GuvenlikKolay_SahaListesi.json at intervals.\n"
                                        + "• In this app pick that Drive file once in Settings > Field list > \"Pick file\"; the app refreshes it at the interval you choose (at least 15 min). Without internet the last fetched list is used.\n"
                                        + "• \"Field Check\" on the main screen: scan a plate. You see the unit and owner for resident vehicles, whose guest it is and when it entered for guests, a warning for blacklisted plates, or \"not on the list\".\n"
                                        + "• For wrongly parked or abandoned vehicles/motorcycles use \"Photo note\": pick the type, take a photo, add a short note; it is saved and can be shared by WhatsApp (also from the Log button).\n"
                                        + "• The list is Güvenlik Kolay data: phone numbers are not included by default. Do not share the file or phone with unauthorised people (privacy law)."
                        )
                ),
                new Pair(
                        LocalizedText.get("7b. Park Taraması, Kalış Süresi ve Peşin Ücret", "7b. Lot Sweep, Expected Stay & Advance"),
                        LocalizedText.get(
                                "• Girişte (otopark/birleşik mod) \"Ne kadar kalacak?\" bölümünden tahmini süreyi seçin ya da saat yazın. İsterseniz peşin alınan ücreti de yazın (nakit/kart). Çıkışta peşin düşülür; ücret peşini aşarsa fark iade sayılır ve kasaya eksi hareket olarak yansır.\n"
                                        + "• Peşin ücret alınmış kayıtlarda çıkışta yalnız Nakit, Kart ve Özel tutar seçenekleri sunulur (veresiye, abone ve ücretsiz çıkışta kasa karışmasın diye kapalıdır).\n"
                                        + "• Ayarlar > Otopark Tarifesi > Park alanları: peron/alan adlarını virgülle yazın (Peron 1, Peron 2, VIP). Girişte tek dokunuşla seçilir.\n"
                                        + "• Ana ekranda \"Park Taraması\": otoparkta gezerken plakaları okutun. Her plaka için aracın giriş saati, geçen süre, park yeri, ücret/peşin durumu ve tahmini çıkış kartı gelir; sonraki plakada kart yenilenir. Kaydı olmayan araç KIRMIZI uyarılır. Okuma yanlışsa benzer plakalar önerilir, alttan elle plaka da yazılır.\n"
                                        + "• Tahmini çıkış: önce girişte yazdığınız süre; yoksa aracın geçmiş ortalaması (en az 2 kayıt); yoksa otopark ortalaması (en az 5 kayıt). Bu bir TAHMİNDİR, kesin çıkış saati değildir.\n"
                                        + "• \"Özet\": taranan, kayıtlı ve kayıtsız plakaları ve içeride görünüp bu taramada GÖRÜLMEYEN araçları listeler (sayım yapmak için).\n"
                                        + "• Plaka okuma: kamera penceresi küçüktür ve yalnız çerçevenin içini okur; plaka çerçevenin en az dörtte birini kaplayacak kadar yaklaşın. Ayarlar > Plaka Okuma > Doğrulama: aynı plaka art arda kaç kez okunursa kabul edilsin (1-3; önerilen 2). Yanlış okuma sık oluyorsa 3 seçin. İki satırlı motosiklet plakaları da okunmaya çalışılır. Okuma her zaman yardımcıdır, plakayı elle düzeltebilirsiniz.",
                                "• At check-in (parking/combined mode) pick the expected stay or type hours under \"How long will it stay?\". You can also record an advance payment (cash/card). It is deducted at exit; if the fee is lower than the advance, the difference is refunded and shows as a negative cash entry.\n"
                                        + "• For records with an advance, only Cash, Card and Custom amount are offered at exit (credit, subscriber and free exit are disabled to keep the cash ledger consistent).\n"
                                        + "• Settings > Parking Tariff > Parking areas: type bay/area names separated by commas. They appear as one-tap buttons at check-in.\n"
                                        + "• \"Lot Sweep\" on the main screen: walk the lot and scan plates. For each plate you get entry time, elapsed time, slot, fee/advance status and expected exit; the card refreshes on the next plate. A vehicle with no record is flagged RED. Similar plates are suggested for misreads, and you can type a plate manually.\n"
                                        + "• Expected exit: the stay you entered; otherwise the vehicle's past average (at least 2 records); otherwise the lot average (at least 5 records). It is an ESTIMATE, not an exact exit time.\n"
                                        + "• \"Summary\": lists scanned, registered and unregistered plates and vehicles that appear inside but were NOT seen in this sweep (for counting).\n"
                                        + "• Plate reading: the camera window is small and reads only inside the frame; get close so the plate fills at least a quarter of it. Settings > Plate Reading > Verification: how many identical consecutive reads are required (1-3; recommended 2). Choose 3 if misreads are frequent. Two-line motorcycle plates are also attempted. Reading is only a helper; you can always correct the plate manually."
                        )
                ),
                new Pair(
                        LocalizedText.get("8. Aboneler", "8. Subscribers"),
                        LocalizedText.get(
                                "• Ana ekrandan ya da Aboneler ekranından Yeni Abone: plaka, müşteri adı, telefon, süre (gün) ve ücret yazılır. Ödeme şekli için N = Nakit, K = Kart, V = Veresiye yazın.\n"
                                        + "• Nakit ve kart ücretleri kasaya işlenir; veresiye olarak girilen abonelik ücreti kasaya girmez ve Veresiye defterine yazılmaz (ücreti kendiniz takip edin).\n"
                                        + "• Abone listesinde kalan günler görünür; süresi 7 gün ya da daha az kalanlar \"Yaklaşan\" sayılır. Süre Uzat ile gün ve ücret girersiniz.\n"
                                        + "• Süresi geçmemiş abone araç girişinde otomatik tanınır ve otopark ücreti 0 ₺ olur.\n"
                                        + "• Aboneye WhatsApp'tan bitiş hatırlatması gönderebilirsiniz (mesajı siz gönderirsiniz).",
                                "• From the main screen or the Subscribers screen choose New Subscriber: enter plate, customer name, phone, duration (days) and fee. For the payment type enter N = Cash, K = Card, V = Credit.\n"
                                        + "• Cash and card fees go to the cash book; a subscription entered as credit does not, and it is not added to the Ledger (track that fee yourself).\n"
                                        + "• The subscriber list shows remaining days; those with 7 days or less are \"Upcoming\". Use Extend to enter days and fee.\n"
                                        + "• A subscriber whose subscription has not expired is recognized automatically at check-in and the parking fee is 0 ₺.\n"
                                        + "• You can send a WhatsApp expiry reminder to a subscriber (you send the message yourself)."
                        )
                ),
                new Pair(
                        LocalizedText.get("9. Müşteriler ve Mesaj İzni", "9. Customers & Message Consent"),
                        LocalizedText.get(
                                "• Müşteri Rehberi: ad, telefon ve not. Ara düğmesi telefonu arama ekranında açar, WhatsApp düğmesi sohbeti açar.\n"
                                        + "• Mesaj İzni varsayılan olarak YOKTUR. Müşteri kampanya ve bilgilendirme mesajı almayı açıkça kabul ederse müşteri kartında \"Mesaj izni verdi\" deyin; sonradan kaldırabilirsiniz.\n"
                                        + "• Ticari elektronik ileti onayı ve İYS gibi yükümlülükler işletmenize aittir. Uygulama bu onayı sizin yerinize almaz ve hukuki sorumluluğu üstlenmez.",
                                "• Customer Directory: name, phone and note. The call button opens the dialer, the WhatsApp button opens the chat.\n"
                                        + "• Message Consent is OFF by default. If a customer explicitly agrees to receive promotional and information messages, tap \"Customer gave message consent\" on their card; you can remove it later.\n"
                                        + "• Commercial-message consent and registry obligations are the business's responsibility. The app does not obtain this consent for you and takes no legal responsibility."
                        )
                ),
                new Pair(
                        LocalizedText.get("10. Mesaj Kuyruğu (WhatsApp / SMS)", "10. Message Queue (WhatsApp / SMS)"),
                        LocalizedText.get(
                                "• Mesajlar ekranında hazır şablon ya da özel metin seçersiniz; metinde müşterinin adı için {ad} yazılabilir.\n"
                                        + "• Kampanya mesajları yalnızca mesaj izni verilmiş ve telefonu olan müşterilere kuyruğa eklenir.\n"
                                        + "• Google Play kuralları gereği uygulama arka planda otomatik SMS göndermez. Kuyrukta sıradaki kişi görünür; gönder dediğinizde WhatsApp ya da SMS uygulamanız o mesajla açılır, siz gönderirsiniz, sonra \"Gönderildi\" olarak işaretlersiniz.\n"
                                        + "• Hizmet bilgilendirmesi (örn. aracınız hazır) kayıt detayından tek kişiye gönderilir; bu tür mesajda kuyruk ve izin gerekmez.",
                                "• In the Messages screen pick a ready template or write custom text; use {ad} in the text for the customer's name.\n"
                                        + "• Promotional messages are queued only for customers who gave message consent and have a phone number.\n"
                                        + "• Under Google Play rules the app does not send SMS automatically in the background. The queue shows the next person; when you tap send, your WhatsApp or SMS app opens with that message, you send it, then mark it \"Sent\".\n"
                                        + "• Service notices (e.g. your car is ready) are sent to one person from the record detail; such messages do not need the queue or consent."
                        )
                ),
                new Pair(
                        LocalizedText.get("11. Plaka Geçmişi", "11. Plate History"),
                        LocalizedText.get(
                                "Plaka Geçmişi'nde bir plaka yazarsanız toplam ziyaret, toplam harcama, ortalama kalış süresi ve giriş-çıkış zaman çizelgesi görünür. Aynı ekranın altında en sık gelen araçlar (müşteri portföyünüz) listelenir; bir araca dokunarak geçmişini açabilirsiniz. Raporlar'daki Plaka Bazlı sekmesi de aynı bilgiyi verir.",
                                "Enter a plate in Plate History to see total visits, total spending, average stay and the entry/exit timeline. Below, the most frequent vehicles (your customer portfolio) are listed; tap one to open its history. The Plate-Based tab in Reports gives the same information."
                        )
                ),
                new Pair(
                        LocalizedText.get("12. Raporlar ve Excel / CSV", "12. Reports & Excel / CSV"),
                        LocalizedText.get(
                                "• 📅 Günlük: seçili günün nakit tahsilatı, kredi kartı, tamamlanan araçlar ve içerideki araçlar. ‹ Önceki / Sonraki › ile günler arasında gezinin.\n"
                                        + "• 📆 Aylık: aylık toplam ciro, araç hacmi ve en çok tercih edilen hizmetler.\n"
                                        + "• 🚘 Plaka Bazlı: plaka sorgulama ve en sık gelen araçlar.\n"
                                        + "• Günlük ve aylık raporu Excel / CSV olarak WhatsApp, e-posta ya da dosya yöneticisiyle paylaşabilirsiniz. Dosya noktalı virgülle ayrılmıştır ve Türkçe karakterleri Excel'de doğru açılır.\n"
                                        + "Raporlardaki rakamlar kayıtlara girdiğiniz bilgilerden hesaplanır; mali kayıt yerine geçmez.",
                                "• 📅 Daily: the selected day's cash, card, completed vehicles and vehicles still inside. Move between days with ‹ Prev / Next ›.\n"
                                        + "• 📆 Monthly: monthly total revenue, vehicle volume and most popular services.\n"
                                        + "• 🚘 By Plate: plate lookup and most frequent vehicles.\n"
                                        + "• You can share the daily and monthly report as Excel / CSV via WhatsApp, email or a file manager. The file is semicolon-separated and opens correctly with Turkish characters in Excel.\n"
                                        + "Report figures are calculated from the data you entered; they do not replace financial records."
                        )
                ),
                new Pair(
                        LocalizedText.get("12b. Veresiye Defteri", "12b. Account Ledger"),
                        LocalizedText.get(
                                "Ana ekrandaki 📝 Veresiye kısayolu borcu olan müşterileri ve TOPLAM ALACAĞI gösterir. Bir müşteriye dokununca bakiye ve son hareketler açılır:\n"
                                        + "• 💵 Tahsilat Al: tutar (borçtan fazla olamaz) ve N = Nakit / K = Kart. Tahsilat kasaya ve günlük/aylık rapora girer, borç düşer.\n"
                                        + "• ✂️ Borcu Düzelt / Sil: hatalı yazılan ya da bağışlanan borç için; neden yazmak zorunludur, kasaya para girmez.\n"
                                        + "• 📄 Ekstreyi Paylaş: tüm hareketleri metin olarak paylaşır. 💬 WhatsApp ile Hatırlat: müşteriye borç bilgisi mesajı hazırlar (siz gönderirsiniz).\n"
                                        + "Raporlar ekranında dönemde yazılan borç, tahsil edilen tutar ve toplam alacak ayrı bir VERESİYE kartında görünür. Ciro nakit esasına göredir: veresiye iş, tahsil edildiği gün ciroya girer.\n"
                                        + "Not: Bu sürümden önce 'Veresiye' ile kapatılmış eski işler deftere otomatik aktarılmaz; o borçları elle takip edin.",
                                "The 📝 Ledger shortcut on the main screen lists customers with a balance and the TOTAL RECEIVABLE. Tap a customer to see the balance and recent activity:\n"
                                        + "• 💵 Take Payment: amount (cannot exceed the balance) and N = Cash / K = Card. It goes into the cash book and the daily/monthly reports and reduces the debt.\n"
                                        + "• ✂️ Adjust / Write Off: for a wrongly entered or forgiven debt; a reason is required and no cash is recorded.\n"
                                        + "• 📄 Share Statement shares all entries as text. 💬 Remind via WhatsApp prepares a balance message (you send it).\n"
                                        + "The Reports screen shows new debt, collected amount and total receivable in an ON ACCOUNT card. Revenue is on a cash basis: an on-account job counts as revenue on the day it is collected.\n"
                                        + "Note: jobs closed as 'Account' before this version are not moved into the ledger automatically; track those debts manually."
                        )
                ),
                new Pair(
                        LocalizedText.get("13. Giderler ve Net Kasa", "13. Expenses & Net Cash"),
                        LocalizedText.get(
                                "Giderler & Kasa ekranında kira/aidat, malzeme, fatura, personel gibi kategorilerden bir gider ekleyin: tutar, açıklama (örn. 20 L oto şampuanı) ve ödeme şekli (Nakit Kasa ya da Banka Kartı). Ekranın üstünde toplam gelir, toplam gider ve net kasa durumu görünür. Yanlış girilen gideri silebilirsiniz (onay ister). Giderler Excel / CSV olarak paylaşılabilir.",
                                "On the Expenses & Cash screen add an expense from categories such as rent, supplies, bills, staff: amount, description (e.g. 20 L car shampoo) and payment type (Cash or Bank Card). The top of the screen shows total income, total expenses and net cash. You can delete a wrong expense (asks for confirmation). Expenses can be shared as Excel / CSV."
                        )
                ),
                new Pair(
                        LocalizedText.get("14. Termal Yazıcı ve Fişler", "14. Thermal Printer & Receipts"),
                        LocalizedText.get(
                                "• Önce telefonun Bluetooth ayarlarından yazıcıyı eşleştirin, sonra Ayarlar > Termal Bluetooth Yazıcı > Yazıcı Seç ile seçin. Kağıt genişliğini (58/80 mm) ayarlayıp Test Yazdır ile deneyin.\n"
                                        + "• Giriş fişi, çıkış/tahsilat fişi ve kayıt belgesi yazdırılabilir; fişler WhatsApp ve PDF olarak da paylaşılabilir.\n"
                                        + "• Yazıcı çıktıları ve PDF makbuzlar bilgilendirme belgesidir; mali fiş ya da fatura değildir.\n"
                                        + "• Yazıcı bulunamazsa: yazıcının açık ve eşleşmiş olduğunu, Bluetooth izni verdiğinizi kontrol edin.",
                                "• First pair the printer in the phone's Bluetooth settings, then choose it in Settings > Thermal Bluetooth Printer > Choose Printer. Set the paper width (58/80 mm) and try Test Print.\n"
                                        + "• Entry receipts, exit/payment receipts and record documents can be printed; receipts can also be shared as WhatsApp text and PDF.\n"
                                        + "• Printer output and PDF receipts are information documents; they are not fiscal receipts or invoices.\n"
                                        + "• If the printer is not found: check that it is on and paired and that you granted Bluetooth permission."
                        )
                ),
                new Pair(
                        LocalizedText.get("15. Yedekleme ve Geri Yükleme", "15. Backup & Restore"),
                        LocalizedText.get(
                                "Verileriniz yalnızca bu telefonda saklanır; telefon kaybolur ya da bozulursa yedeğiniz yoksa kayıtlar gider. Bu yüzden düzenli yedek alın.\n"
                                        + "• Ayarlar > Veritabanı ve Yedekleme > Veritabanı Yedeği Al ve Paylaş: yedek dosyasını WhatsApp, e-posta ya da Google Drive'a gönderin.\n"
                                        + "• Yedekten Geri Yükle: yedek dosyasını seçin. Uygulama dosyanın bu uygulamaya ait ve sağlam olduğunu denetler, onayınızı ister, sonra TÜM mevcut kayıtları yedekle değiştirir ve yeniden başlar. Bu işlem geri alınamaz.\n"
                                        + "• Yedek dosyası yalnızca kayıtları (araçlar, müşteriler, kasa, giderler, ayarlar) içerir. Fotoğraflar yedeğe GİRMEZ; geri yüklenen kayıtlarda fotoğraflar boş görünür.\n"
                                        + "• Yeni telefona geçerken: eski telefonda yedek alıp paylaşın, yeni telefonda uygulamayı kurup Yedekten Geri Yükle ile seçin. Lisansınızı yeni cihaza taşımak için bizimle iletişime geçin.",
                                "Your data is stored only on this phone; if the phone is lost or broken and you have no backup, the records are gone. Back up regularly.\n"
                                        + "• Settings > Data & Backup > Backup Database & Share: send the backup file via WhatsApp, email or Google Drive.\n"
                                        + "• Restore from Backup: pick the backup file. The app checks that it belongs to this app and is intact, asks for your confirmation, then REPLACES ALL current records with the backup and restarts. This cannot be undone.\n"
                                        + "• The backup file contains records only (vehicles, customers, cash, expenses, settings). Photos are NOT included; restored records show empty photos.\n"
                                        + "• When moving to a new phone: back up and share on the old phone, install the app on the new one and pick it with Restore from Backup. Contact us to move your license to the new device."
                        )
                ),
                new Pair(
                        LocalizedText.get("16. Gizlilik, KVKK ve Veri Saklama", "16. Privacy, KVKK & Data Retention"),
                        LocalizedText.get(
                                "• Plaka, müşteri adı/telefonu ve araç fotoğrafları kişisel veridir. Veriler yalnızca telefonunuzdadır; Acme Yazılım bu verilere erişmez ve sunucuya göndermez. Sunucuya yalnızca lisans için cihaz kimliği ve uygulama sürümü gider.\n"
                                        + "• Müşterilerinize karşı veri sorumlusu sizsiniz: aydınlatma yükümlülüğü ve gerektiğinde açık rıza işletmenize aittir. Ayarlar > KVKK & Yasal Aydınlatma bölümünde örnek aydınlatma metni vardır; kendi durumunuza göre mali müşavirinize/hukukçunuza danışın.\n"
                                        + "• Veri Saklama Süresi: Ayarlar'da Süresiz ya da 30-365 gün seçin. \"Süresi Dolan Eski Kayıtları Temizle\" düğmesi, seçilen süreden eski ve tamamlanmış kayıtların fotoğraflarını ve kontrol formlarını siler; not, park yeri ve askı alanlarını temizler; gönderilmiş eski mesajları siler. Tutar ve tarih bilgileri raporlarınız için kalır; müşteri rehberi silinmez.\n"
                                        + "• Müşteri talep ederse müşteriyi rehberden ve ilgili kayıtlardan kaldırma sorumluluğu sizdedir.",
                                "• Plates, customer names/phones and vehicle photos are personal data. Data stays only on your phone; Acme Yazılım does not access it or send it to a server. Only the device ID and app version are sent to the server, for licensing.\n"
                                        + "• You are the data controller toward your customers: the information duty and, where needed, explicit consent are your business's responsibility. Settings > KVKK & Legal Notice has a sample notice text; consult your accountant/lawyer for your situation.\n"
                                        + "• Data Retention: choose Indefinite or 30-365 days in Settings. The \"Clean Expired Old Records\" button deletes the photos and checklists of completed records older than the chosen period, clears note, bay and key hook fields, and deletes old sent messages. Amounts and dates remain for your reports; the customer directory is not deleted.\n"
                                        + "• If a customer asks, removing the customer from the directory and related records is your responsibility."
                        )
                ),
                new Pair(
                        LocalizedText.get("17. Lisans ve Deneme", "17. License & Trial"),
                        LocalizedText.get(
                                "• İlk 10 gün tüm özellikler ücretsiz denenir. Deneme süresi sunucuda tutulur: uygulamayı silip yeniden kurmak süreyi sıfırlamaz.\n"
                                        + "• Satın alma sonrası size KOY-XXXX-XXXX-XXXX biçiminde bir anahtar iletilir. Ayarlar > Lisans & Aktivasyon'a yazıp Etkinleştir'e basın (internet gerekir). Anahtar ilk girildiği telefona bağlanır.\n"
                                        + "• Deneme bittiğinde ya da lisans doğrulanamadığında yeni araç girişi, yeni abone ve yeni gider kaydı kapanır. Çıkış yapma, tahsilat, raporlar, dışa aktarma ve mevcut kayıtlarınız çalışmaya devam eder; yani içerideki araçlarınızı teslim edebilirsiniz.\n"
                                        + "• Lisanslı cihaz en fazla 30 gün internetsiz çalışır; ardından bir kez internete bağlanıp doğrulama gerekir.\n"
                                        + "• Telefon değiştirirseniz anahtarın yeni telefona taşınması için bizimle iletişime geçin. \"Bu anahtar başka bir cihaza bağlı\" uyarısı bu durumu anlatır.",
                                "• For the first 10 days all features are free to try. The trial period is kept on the server: deleting and reinstalling the app does not reset it.\n"
                                        + "• After purchase you receive a key like KOY-XXXX-XXXX-XXXX. Enter it in Settings > License & Activation and tap Activate (internet required). The key binds to the first phone it is entered on.\n"
                                        + "• When the trial ends or the license cannot be verified, new vehicle entries, new subscribers and new expenses are closed. Check-out, payments, reports, export and your existing records keep working, so you can still hand over vehicles inside.\n"
                                        + "• A licensed device works at most 30 days offline; after that it needs one internet connection to verify.\n"
                                        + "• If you change phones, contact us to move the key. The \"This key is bound to another device\" message describes this case."
                        )
                ),
                new Pair(
                        LocalizedText.get("18. Sık Karşılaşılan Sorunlar", "18. Troubleshooting"),
                        LocalizedText.get(
                                "• Plaka yanlış okunuyor: Plakayı düz karşıdan, yeterli ışıkta ve yakından okutun; yanlışsa elle düzeltin. Okuma garantili değildir.\n"
                                        + "• Fotoğraf çekilmiyor: Ayarlar'dan kamera iznini verdiğinizden emin olun; kamera yoksa adımı atlayabilirsiniz.\n"
                                        + "• \"Doğrulama Gerekli\" görüyorum: İnternete bağlanıp uygulamayı yeniden açın ya da Lisans ekranında Yenile'ye basın.\n"
                                        + "• \"Süre ve ücret sıfırlandı, telefon saatini düzeltin\" uyarısı: Telefonun tarih/saati geriye alınmış; otomatik tarih ve saati açın.\n"
                                        + "• Mesaj kuyruğunda kimse yok: Müşteri kartında \"Mesaj izni verdi\" işaretlenmiş ve telefonu kayıtlı olmalı.\n"
                                        + "• Yazıcı yazmıyor: Bluetooth'un açık, yazıcının eşleşmiş ve kağıt genişliği ayarının doğru olduğunu kontrol edin.\n"
                                        + "• Güncelleme: Ayarlar > Güncellemeleri Denetle ile yeni sürümü updates.example'dan indirebilirsiniz. APK'yı yalnızca updates.example'dan indirin.",
                                "• The plate is misread: read the plate straight on, from close up and with enough light; fix it by hand if wrong. Reading is not guaranteed.\n"
                                        + "• Photos can't be taken: make sure camera permission is granted in settings; without a camera you can skip the step.\n"
                                        + "• I see \"Verification Needed\": connect to the internet and reopen the app, or tap Refresh on the License screen.\n"
                                        + "• \"Time and fee reset, fix the phone's clock\" warning: the phone's date/time was moved back; turn on automatic date and time.\n"
                                        + "• Nobody in the message queue: the customer card must be marked \"Customer gave message consent\" and have a phone number.\n"
                                        + "• The printer doesn't print: check that Bluetooth is on, the printer is paired and the paper width setting is correct.\n"
                                        + "• Updates: use Settings > Check for Updates to download the new version from updates.example. Download the APK only from updates.example."
                        )
                ),
                new Pair(
                        LocalizedText.get("Önemli Mali ve Yasal Uyarı", "Important Fiscal & Legal Notice"),
                        LocalizedText.get(
                                "Güvenlik Kolay Mobil bir site/işletme giriş kontrol ve araç kayıt uygulamasıdır. Mali fiş, fatura, e-fatura ya da yazarkasa yerine geçmez; uygulamanın ürettiği PDF makbuz, fiş ve raporlar bilgilendirme amaçlıdır. Vergi ve mali yükümlülükleriniz (yazarkasa/ÖKC, fatura, KDV) için mali müşavirinize danışın. Fotoğraf ve hasar kayıtları, olası bir anlaşmazlıkta sonuç garantisi vermez. Otopark ücretleri sizin girdiğiniz tarifeye göre hesaplanır; tarifenin ve fiyatların doğruluğu işletmenize aittir.",
                                "Güvenlik Kolay Mobil is a site/business gate-control and vehicle register app. It does not replace a fiscal receipt, invoice, e-invoice or cash register; the PDF receipts, slips and reports it produces are for information only. Consult your accountant for your tax and fiscal obligations (cash register, invoices, VAT). Photo and damage records give no outcome guarantee in a possible dispute. Parking fees are calculated from the tariff you enter; the accuracy of the tariff and prices is your business's responsibility."
                        )
                )
        );

        // Walks the sections in list order. Each one either continues early without touching the
        // UI or appends exactly one card, so the number of help cards equals the number of titles
        // that match a keyword.
        for (Pair helpItem : helpItems) {
            // Casts from the raw Pair. This works because every first element above is the String
            // returned by `LocalizedText.get`, and a pair built with any other type would throw
            // `ClassCastException` here.
            String title = (String) helpItem.getFirst();
            // The body is cast in the same way. Its embedded `\n` and bullet characters are kept
            // as-is, so the text view shows them as separate lines.
            String body = (String) helpItem.getSecond();
            // Reads the keyword field into a local so both the emptiness test and the matching
            // loop use the same list.
            List<String> keywords = filterKeywords;
            // An empty keyword list makes every section skip, so only the brand and feedback cards
            // appear. The test runs on each pass, not once before the loop.
            if (keywords.isEmpty()) {
                // Skips straight to the next pair, so neither the card nor the body text view is
                // created for this section.
                continue;
            }
            // Only sections whose title starts with one of the keywords are shown
            boolean shown = false;
            // Tests the keywords in list order. Because the search stops at the first hit, the
            // order only affects how many comparisons run, not which sections show.
            for (String keyword : keywords) {
                // Calls Kotlin's `startsWith` with `ignoreCase` set to false, so case must match
                // exactly. Worked example: the title "15. Backup & Restore" begins with the
                // keyword "15.", so the section is kept. The title "1. First Setup (5 minutes)"
                // does not, because its third character is a space rather than "5".
                if (StringsKt.startsWith(title, keyword, false)) {
                    // A single matching prefix is enough. A title that matched several keywords
                    // would still produce only one card.
                    shown = true;
                    // Stops at the first match, so the remaining keywords are not compared for
                    // this title.
                    break;
                }
            }
            // Titles with no matching prefix fall through to here. This is how sections 1 to 14,
            // 7b and 12b are left out.
            if (!shown) {
                // Moves on without creating any views, so a skipped section adds neither height
                // nor a margin to the column.
                continue;
            }

            // Each shown section gets its own card, styled by the same `createCard` helper as the
            // brand and feedback cards.
            ViewGroup card = UiStyles.createCard(this);
            // The section title is shown in the dark colour at size 15 with the flag set to true,
            // the same arguments the feedback card's heading uses.
            card.addView(UiStyles.createTextView(this, title, 15.0f, UiStyles.textDark, true));
            // The body uses the muted grey at size 13.5 with the flag set to false. The long texts
            // are passed unchanged, including their embedded line breaks.
            TextView bodyText = UiStyles.createTextView(this, body, 13.5f, UiStyles.mutedGray, false);
            // Adds 6 dp of space above the body only, converted to pixels for this display, and
            // leaves the sides and bottom at zero. This separates the body from the title.
            bodyText.setPadding(0, UiStyles.dipToPixels(this, 6), 0, 0);
            // Android's `setLineSpacing` takes an added amount and a multiplier. Here nothing is
            // added and each line is 1.15 times its normal height, which spaces out the many
            // bullet lines in the bodies.
            bodyText.setLineSpacing(0.0f, 1.15f);
            // The body goes below the title within the card.
            card.addView(bodyText);
            // Another single read of the field, so the check and the `addView` call use the same
            // reference.
            LinearLayout content2 = contentLayout;
            if (content2 != null) {
                // A zero child count would mean no gap above the first card. Since the brand card
                // was already added, the count is at least one here, so every help card gets a top
                // margin of 12.
                int topMargin = content2.getChildCount() == 0 ? 0 : 12;
                // The arguments are the computed top margin, 0, this activity and 43. These are
                // the same values the feedback card passes, apart from its fixed 12, so all cards
                // below the brand card share one layout shape.
                content2.addView(card, UiStyles.createLayoutParams(
                        topMargin,
                        0,
                        this,
                        43
                ));
            } else {
                // Throws `UninitializedPropertyAccessException` for "content" if the column is
                // null, stopping the loop before any further sections are added.
                Intrinsics.throwUninitializedPropertyAccessException("content");
                // Unreachable after the throwing call. It exists so the compiler treats the else
                // branch as ending.
                throw null;
            }
        }

        // The singleton instance is fetched because `showScreen` is called on the instance, while
        // the other helpers are called statically. The instance is read here but used only at the
        // very end.
        UiStyles uIStyles3 = UiStyles.INSTANCE;
        // The feedback card follows every help card, so it always appears last on the screen.
        ViewGroup feedbackCard = UiStyles.createCard(this);
        // The heading is localized and styled with the same size, colour and flag arguments as the
        // help section titles.
        feedbackCard.addView(UiStyles.createTextView(this, LocalizedText.get("Fikriniz mi var, bir sorun mu buldunuz?", "Got an idea, or found a problem?"), 15.0f, UiStyles.textDark, true));
        // The explanatory text is localized and styled like a section body.
        TextView feedbackBody = UiStyles.createTextView(this, LocalizedText.get(
                "Önerilerinizle uygulamayı birlikte geliştiriyoruz. Düğmeye dokunun; e-posta uygulamanız hazır bir mesajla açılır.",
                "We improve the app with your suggestions. Tap the button; your email app opens with a ready message."), 13.5f, UiStyles.mutedGray, false);
        // Adds 6 dp above this text, matching the section bodies, and 10 dp below it so the button
        // does not touch the text.
        feedbackBody.setPadding(0, UiStyles.dipToPixels(this, 6), 0, UiStyles.dipToPixels(this, 10));
        // The body text goes below the feedback heading.
        feedbackCard.addView(feedbackBody);
        // The button's label is localized, and its click action is an `ActivityActionRunner` built
        // with the value 3 and this activity. What the tap does is decided inside that class.
        feedbackCard.addView(UiStyles.createDarkButton(this, LocalizedText.get("💡 Fikir / hata bildir", "💡 Send idea / bug report"), new androidx.activity.ActivityActionRunner(3, this)));
        // A single read of the column covers both adding the feedback card and showing the screen.
        LinearLayout content3 = contentLayout;
        if (content3 != null) {
            // This uses a fixed top margin of 12 rather than a child-count test, because the brand
            // card guarantees the column is already non-empty.
            content3.addView(feedbackCard, UiStyles.createLayoutParams(12, 0, this, 43));
            // Shown last, once every card is in the column. The localized screen title and the
            // filled column are passed together, so the helper receives the complete content in
            // one call.
            uIStyles3.showScreen(this, LocalizedText.get("Yardım", "Help"), content3);
        } else {
            // The same guard as the earlier reads. If the column is null, neither the feedback
            // card nor the screen is shown.
            Intrinsics.throwUninitializedPropertyAccessException("content");
            // Unreachable after the throwing call. It only lets the method end without a
            // missing-return path in this branch.
            throw null;
        }
    }
}
