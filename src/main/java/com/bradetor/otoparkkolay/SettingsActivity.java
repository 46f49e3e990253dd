/*
 * Builds the settings screen in code. onCreate reads stored values from the "ayarlar" and "saha"
 * SharedPreferences files, from SettingsReader and from a few helpers, then stacks one card per
 * topic into a single vertical column that UiStyles.showScreen displays under a localized title.
 * onCreate writes no setting itself. Each button, segment and checkbox gets a small listener
 * object built with this activity and an integer code, and that listener carries out the change.
 * The four document-picker launchers and the Drive backup section are created in the constructor,
 * so they exist before onCreate runs. shareFile hands a file to other apps through a FileProvider
 * URI.
 */
package com.bradetor.otoparkkolay;

import app.util.FieldListHelper;
import app.util.LocalDbFactory;
import util.LocalizedText;
import app.util.MoneyFormat;
import app.util.SettingsReader;
import app.util.UnsupportedPhoneDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.emoji2.text.RelayConfig;

import app.ui.ActionListener2;
import app.ui.BackgroundTask;
import app.ui.CheckChangeListener;
import app.ui.MessageTemplate;
import app.ui.MaintenanceTask;
import app.ui.ParkingUtils;
import app.ui.DriveBackupSection;
import app.ui.PlateRuleSet;
import app.ui.ServiceKinds;
import app.ui.FileSupplier;
import app.ui.SettingsClickListener;
import app.ui.SettingsClickListener2;
import app.ui.SettingsResultCallback;
import app.ui.SettingsSwitchListener;
import app.ui.UiStyles;

import model.EntryKey;
import kotlin.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.text.Regex;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * An instance keeps only its four launchers and its Drive section as fields. The views that
 * onCreate creates are not stored on the activity; they are reachable only through the column and
 * through the listener objects that receive them, such as the two segment lists.
 */
public final class SettingsActivity extends AppCompatActivity {

    public static final int STABLE;

    /**
     * Document-picker launcher bound to a SettingsResultCallback with code 0. The four launchers
     * use codes 0 to 3 in field order. Because the field is public, any object holding this
     * activity can start the picker.
     */
    public final ActivityResultLauncher importFileLauncher;
    /**
     * Same picker contract as the field above; its result goes to SettingsResultCallback code 1.
     */
    public final ActivityResultLauncher backupFileLauncher;
    /**
     * Same picker contract as the fields above; its result goes to SettingsResultCallback code 2.
     */
    public final ActivityResultLauncher restoreFileLauncher;
    /**
     * Same picker contract as the fields above; its result goes to SettingsResultCallback code 3.
     */
    public final ActivityResultLauncher gateSettingsLauncher;
    /**
     * Created in the constructor with this activity. onCreate calls refreshView on it, then
     * inserts its contentHolder view between the backup card and the maintenance card.
     */
    public final DriveBackupSection driveSection;

    static {
        STABLE = 0;
    }

    /**
     * Registration happens during construction because the AndroidX result API requires
     * registerForActivityResult to run before the activity reaches STARTED. Registering later, for
     * example from a click handler, throws IllegalStateException. Each launcher gets a fresh
     * OpenDocument contract and its own callback code.
     */
    public SettingsActivity() {
        // this is passed while the activity is still being constructed and its base context is not
        // yet attached. Context calls made on it at this point would fail; they have to wait until
        // onCreate.
        driveSection = new DriveBackupSection(this);
        ActivityResultContracts.OpenDocument importContract = new ActivityResultContracts.OpenDocument();
        importFileLauncher = registerForActivityResult(importContract, new SettingsResultCallback(this, 0));
        ActivityResultContracts.OpenDocument backupContract = new ActivityResultContracts.OpenDocument();
        backupFileLauncher = registerForActivityResult(backupContract, new SettingsResultCallback(this, 1));
        ActivityResultContracts.OpenDocument restoreContract = new ActivityResultContracts.OpenDocument();
        restoreFileLauncher = registerForActivityResult(restoreContract, new SettingsResultCallback(this, 2));
        ActivityResultContracts.OpenDocument gateContract = new ActivityResultContracts.OpenDocument();
        gateSettingsLauncher = registerForActivityResult(gateContract, new SettingsResultCallback(this, 3));
    }

    // chosen 1'den başlar (1..4)
    public static final void updateSegmentSelection(ArrayList<TextView> views, SettingsActivity activity, int chosen) {
        // Walks the segments in list order with its own counter and highlights the one whose
        // zero-based position equals chosen minus 1. Example: chosen 2 highlights the second
        // segment (idx 1) and leaves the other three white. A chosen value outside 1 to the list
        // size matches no position, so every segment is drawn unselected; onCreate clamps the
        // stored value with coerceIn before calling.
        int idx = 0;
        for (TextView tv : views) {
            boolean sel = idx == chosen - 1;
            // Selected and unselected segments share radius 18 and the gray border and differ only
            // in fill and text colour. Every segment's look is therefore fully reset on each call,
            // so repeated calls cannot leave two segments highlighted.
            tv.setBackground(UiStyles.createRoundedBackground(
                    sel ? UiStyles.navyBackground : Color.WHITE, 18, activity,
                    UiStyles.borderGray));
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, used as the text colour on the navy
            // fill.
            tv.setTextColor(sel ? -1 : UiStyles.textDark);
            idx++;
        }
    }

    // chosen 0'dan başlar
    public static final void updateSegmentsExceptLast(ArrayList<TextView> views, SettingsActivity activity, int chosen) {
        // Same drawing as updateSegmentSelection, but chosen is compared with the position
        // directly, with no offset. Example: chosen 0 highlights the first of three segments and
        // chosen 2 the third. A value outside the list's positions leaves every segment
        // unselected.
        int idx = 0;
        for (TextView tv : views) {
            boolean sel = idx == chosen;
            tv.setBackground(UiStyles.createRoundedBackground(
                    sel ? UiStyles.navyBackground : Color.WHITE, 18, activity,
                    UiStyles.borderGray));
            tv.setTextColor(sel ? -1 : UiStyles.textDark);
            idx++;
        }
    }

    /**
     * Builds the whole screen in one pass, reading each displayed value at this moment. Cards are
     * added to root in the order written below, which is their order on screen. Text views keep
     * the values read here; changes are written by the listener objects, not by this method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the unsupported-phone check returns true, the method returns right after
        // super.onCreate. No screen is shown and none of the cards or listeners below are created,
        // but the launchers registered in the constructor still exist.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) return;
        SettingsActivity ctx = this;
        // root is the single vertical column that every card goes into. It is handed to
        // UiStyles.showScreen only on the last line of this method.
        LinearLayout root = UiStyles.createColumn(ctx);

        // 0. LOGO KARTI
        LinearLayout logoCard = UiStyles.createCard(ctx);
        LinearLayout topRow = new LinearLayout(ctx);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);

        ImageView logoImg = new ImageView(ctx);
        logoImg.setImageResource(com.bradetor.guvenlikkolay.mobil.R.drawable.logo_app);
        // The logo is a fixed 44 by 44 dp square. dp converts it to pixels so it keeps the same
        // physical size on every screen density, and the 12 dp right margin separates it from the
        // name column.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(44), dp(44));
        logoParams.rightMargin = dp(12);
        logoImg.setLayoutParams(logoParams);
        topRow.addView(logoImg);

        LinearLayout mergedInfoCol = new LinearLayout(ctx);
        mergedInfoCol.setOrientation(LinearLayout.VERTICAL);

        // Business name from the "ayarlar" preferences. The null check covers the nullable return
        // of getString, and an empty value falls back to a fixed product title. Example: when the
        // key was never saved, getString returns the default "" and the card shows "Otopark
        // Kolay".
        String bName = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme", "");
        if (bName == null) bName = "";
        if (bName.length() == 0) bName = "Otopark Kolay";
        mergedInfoCol.addView(UiStyles.createTextView(ctx, bName, 16f, UiStyles.getDarkTextColor(), true));
        mergedInfoCol.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("İşletme Profili ve Sistem Yapılandırması", "Business Profile & Settings"), 12f, UiStyles.getMutedColor()));

        topRow.addView(mergedInfoCol);
        logoCard.addView(topRow);
        root.addView(logoCard);


        // 1. OPERATION MODE SELECTOR
        LinearLayout operationModeCard = UiStyles.createCard(ctx);
        operationModeCard.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        operationModeCard.addView(UiStyles.createTextView(ctx, LocalizedText.of("İŞLETME ÇALIŞMA MODU", "OPERATION MODE"), 13f, UiStyles.getMutedColor(), true));

        // Four mode entries with ids 0 to 3, each holding an id, a localized title and a localized
        // subtitle. The id, not the position in this list, is what SettingsClickListener receives
        // for the row.
        for (EntryKey mode : CollectionsKt.listOf(new EntryKey[]{new EntryKey(
                0, LocalizedText.of("⚡ Birleşik Mod (Yıkama + Otopark)", "Combined (Wash + Parking)"), LocalizedText.of("Hem oto yıkama hem otopark özellikleri aktif", "Both features active")),
                new EntryKey(1, LocalizedText.of("🚗 Yalnız Yıkama", "Wash Only"), LocalizedText.of("Otopark tarifesi ve sayaçları gizlenir", "Parking features hidden")),
                new EntryKey(2, LocalizedText.of("🅿️ Yalnız Otopark", "Parking Only"), LocalizedText.of("Yıkama iş emirleri gizlenir, otopark öne çıkar", "Wash features hidden")),
                // Site / kapı güvenliği profili
                new EntryKey(3,
                        LocalizedText.of("🛡️ Güvenlik Noktası (site / kapı)", "Security Point (site / gate)"),
                        LocalizedText.of("Plaka okut: sakin, misafir, kara liste; araç listesini Excel'den yükle. Otopark ve yıkama ekranları gizlenir", "Scan plates: resident, guest, blacklist; import vehicles from Excel. Parking and wash screens hidden"))})) {
            // The entry's fields are read through casts to Number and String. A value of any other
            // type would throw ClassCastException while the screen is being built.
            final int modeOrdinal = ((Number) mode.id).intValue();
            final String modeTitle = (String) mode.title;
            final String modeDescSub = (String) mode.subtitle;

            LinearLayout oRow = new LinearLayout(ctx);
            oRow.setOrientation(LinearLayout.VERTICAL);
            // The highlight depends only on the entry id, not on any stored mode. The entry with
            // id 3 gets the light blue fill, the primary-colour border and, two lines below, a
            // primary-colour title. Ids 0 to 2 get white with the gray border.
            boolean isSecuritySelected = (3 == modeOrdinal);
            oRow.setBackground(UiStyles.createRoundedBackground(
                    isSecuritySelected ? Color.rgb(240, 249, 255) : Color.WHITE, 10, ctx,
                    isSecuritySelected ? UiStyles.getPrimaryColor() : UiStyles.borderGray));
            oRow.setPadding(dp(12), dp(10), dp(12), dp(10));
            // Uses the two-argument SettingsClickListener constructor, which takes the mode id.
            // The other buttons on this screen use a different constructor with a trailing (byte)
            // 0 and their own series of action codes 0 to 6.
            oRow.setOnClickListener(new SettingsClickListener(this, modeOrdinal));

            oRow.addView(UiStyles.createTextView(ctx, modeTitle, 14.5f, (3 == modeOrdinal) ? UiStyles.getPrimaryColor() : UiStyles.getDarkTextColor(), true));
            oRow.addView(UiStyles.createSimpleText(ctx, modeDescSub, 12f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(2, 0, ctx, 43));

            operationModeCard.addView(oRow, UiStyles.createLayoutParams(8, 0, ctx, 43));
        }
        root.addView(operationModeCard);

        // 2. TARIFF & PARKING GRID
        LinearLayout tariffSection = UiStyles.createCard(ctx);
        tariffSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        LinearLayout tHead = new LinearLayout(ctx);
        tHead.setOrientation(LinearLayout.HORIZONTAL);
        tHead.setGravity(Gravity.CENTER_VERTICAL);
        TextView tTitle = UiStyles.createTextView(ctx, LocalizedText.of("OTOPARK TARİFESİ", "PARKING TARIFF"), 13f, UiStyles.getMutedColor(), true);
        // Width 0 with weight 1 lets the title take all free space, which pushes the edit button
        // to the right edge.
        tTitle.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tHead.addView(tTitle);
        TextView tEdBtn = new TextView(ctx);
        tEdBtn.setText("✎ " + LocalizedText.of("Düzenle", "Edit"));
        tEdBtn.setTextSize(13f);
        tEdBtn.setTextColor(UiStyles.getPrimaryColor());
        tEdBtn.setTypeface(Typeface.DEFAULT_BOLD);
        tEdBtn.setPadding(dp(8), dp(4), dp(8), dp(4));
        // Action code 0 of the byte-tagged SettingsClickListener series. Across the screen that
        // series uses, once each: 0 tariff edit, 1 park areas, 2 retention change, 3 purge, 4
        // business edit, 5 printer pick and 6 paper width.
        tEdBtn.setOnClickListener(new SettingsClickListener(this, 0, (byte) 0));
        tHead.addView(tEdBtn);
        tariffSection.addView(tHead);

        // The tariff values come from SettingsReader and are only displayed here. Money amounts
        // pass through MoneyFormat.format, while minute counts are concatenated as plain integers.
        // Example: a free period of 15 prints "• Free grace period: 15 min" in English.
        int autoFreeMinutes = SettingsReader.getAutoFreeMinutes(ctx);
        String firstHourFmt = MoneyFormat.format(SettingsReader.getAutoFirstHourKurus(ctx));

        int autoSliceMinutes = SettingsReader.getAutoSliceMinutes(ctx);
        String sliceFmt = MoneyFormat.format(SettingsReader.getAutoSliceKurus(ctx));

        String dailyCapFmt = MoneyFormat.format(SettingsReader.getAutoDailyCapKurus(ctx));

        tariffSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("• Ücretsiz Giriş Süresi: " + autoFreeMinutes + " dakika", "• Free grace period: " + autoFreeMinutes + " min"), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(6, 0, ctx, 43));
        tariffSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("• İlk Saat Ücreti: " + firstHourFmt, "• First hour fee: " + firstHourFmt), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));
        tariffSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("• Sonraki Her " + autoSliceMinutes + " Dk Dilim: " + sliceFmt, "• Every next " + autoSliceMinutes + " min: " + sliceFmt), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));
        tariffSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("• Günlük Tavan Ücret: " + dailyCapFmt, "• Daily max fee: " + dailyCapFmt), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));

        // joinToString with limit -1 joins every area with ", " and never truncates, so the "..."
        // marker is never used. Example: areas A and B give "A, B". An empty area list yields an
        // empty string, which the next line replaces with the localized "not set".
        String aj = CollectionsKt.joinToString(SettingsReader.getParkAreas(ctx), ", ", "", "", -1, "...", null);
        if (aj.length() == 0) aj = LocalizedText.of("tanımlı değil", "not set");
        TextView areaTxt = UiStyles.createTextView(ctx, "📍 " + LocalizedText.of("Park alanları: " + aj + "  ✎", "Parking areas: " + aj + "  \u270e"), 13.5f, UiStyles.navyBackground, true);
        areaTxt.setPadding(0, dp(8), 0, 0);
        // The whole park-areas line is clickable and carries action code 1 of the byte-tagged
        // series; there is no separate edit button for it.
        areaTxt.setOnClickListener(new SettingsClickListener(this, 1, (byte) 0));
        tariffSection.addView(areaTxt);
        root.addView(tariffSection);

        // PLAKA OKUMA ayarı
        LinearLayout readSection = UiStyles.createCard(ctx);
        readSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        readSection.addView(UiStyles.createTextView(ctx, "📷 " + LocalizedText.of("PLAKA OKUMA", "PLATE READING"), 13f, UiStyles.getMutedColor(), true));
        readSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Doğrulama: aynı plaka art arda kaç kez okunursa kabul edilsin?", "Verification: how many identical consecutive reads are required?"), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(6, 0, ctx, 43));
        LinearLayout vRow = new LinearLayout(ctx);
        vRow.setOrientation(LinearLayout.HORIZONTAL);
        // Four verification choices. Only the label of choice 2 carries the localized
        // "(recommended)" suffix; the others are bare digits.
        Iterable<String> vChoices = CollectionsKt.listOf(new String[]{"1", "2 " + LocalizedText.of("(önerilen)", "(recommended)"), "3", "4"});
        // vSegs is handed to each listener while it is still being filled. The listeners hold this
        // same list object, so by the time any tap can happen it contains all four segments in
        // display order.
        ArrayList<TextView> vSegs = new ArrayList<>();

        // Position counter passed to SettingsClickListener2, so the segments get 0 to 3 from left
        // to right. The stored value used for the highlight runs from 1 to 4, so
        // updateSegmentSelection shows value n on the segment at position n - 1.
        int vPatternIndex = 0;
        for (String vChoice : vChoices) {
            TextView tv = new TextView(ctx);
            tv.setText(vChoice);
            tv.setTextSize(14f);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(14), dp(10), dp(14), dp(10));
            // The last argument 0 identifies the verification row; the speed row below passes 1
            // together with its own segment list.
            tv.setOnClickListener(new SettingsClickListener2(this, vPatternIndex, vSegs, 0));
            vSegs.add(tv);
            // Width 0 with weight 1 gives every segment an equal share of the row. The 6 dp right
            // margin is added after the last segment too.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f);
            lp.rightMargin = dp(6);
            vRow.addView(tv, lp);
            vPatternIndex++;
        }
        // The stored "plaka_dogrula" defaults to 2 and is clamped to 1..4 before drawing.
        // Examples: a missing key gives 2, the second segment; a stored 0 becomes 1, the first
        // segment; a stored 9 becomes 4, the fourth segment.
        updateSegmentSelection(vSegs, this,
                RangesKt.coerceIn(ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("plaka_dogrula", 2), 1, 4));
        readSection.addView(vRow, UiStyles.createLayoutParams(8, 0, ctx, 43));
        readSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Ekrandaki görüntü birkaç karede okunur; seçtiğiniz sayı kadar kare aynı plakayı verirse kabul edilir. 1: en hızlı, yanlış okuma olabilir. 2: dengeli. 3-4: en güvenilir, okuma biraz gecikir. Okuma yanlışsa hep elle düzeltebilirsiniz.", "The image is read over several frames; the plate is accepted when that many frames agree. 1: fastest, may misread. 2: balanced. 3-4: most reliable, slightly slower. You can always correct manually."), 12f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(6, 0, ctx, 43));
        readSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Okuma hızı: telefon ısınıyorsa Ekonomik, okuma kaçırıyorsa Hassas seçin.", "Reading speed: choose Economy if the phone gets hot, Precise if reads are missed."), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(14, 0, ctx, 43));
        LinearLayout oRow2 = new LinearLayout(ctx);
        oRow2.setOrientation(LinearLayout.HORIZONTAL);
        ArrayList<TextView> oSegs = new ArrayList<>();

        // Three speed choices ordered Precise, Balanced, Economy. Their positions 0 to 2 are
        // compared with the stored "okuma_hizi" value directly by the highlight call below.
        Iterable<String> oChoices = CollectionsKt.listOf(new String[]{
                LocalizedText.of("Hassas", "Precise"),
                LocalizedText.of("Dengeli (önerilen)", "Balanced (recommended)"),
                LocalizedText.of("Ekonomik (az ısınır)", "Economy (cooler)")});
        int oPatternIndex = 0;
        for (String oChoice : oChoices) {
            TextView tv2 = new TextView(ctx);
            tv2.setText(oChoice);
            tv2.setTextSize(13f);
            tv2.setGravity(Gravity.CENTER);
            tv2.setPadding(dp(8), dp(10), dp(8), dp(10));
            // Series 1 of SettingsClickListener2, paired with the oSegs list, which is filled in
            // the same way as vSegs.
            tv2.setOnClickListener(new SettingsClickListener2(this, oPatternIndex, oSegs, 1));
            oSegs.add(tv2);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, -2, 1f);
            lp2.rightMargin = dp(6);
            oRow2.addView(tv2, lp2);
            oPatternIndex++;
        }
        // The stored speed defaults to 1, Balanced, and is clamped to 0..2. This row is
        // zero-based, so it uses the other highlight helper. Example: a stored 5 becomes 2 and
        // Economy is highlighted.
        updateSegmentsExceptLast(oSegs, this,
                RangesKt.coerceIn(ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("okuma_hizi", 1), 0, 2));
        readSection.addView(oRow2, UiStyles.createLayoutParams(8, 0, ctx, 43));
        root.addView(readSection);

        // 3. BUSINESS & RECEIPT
        LinearLayout bizSection = UiStyles.createCard(ctx);
        bizSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        LinearLayout bHead = new LinearLayout(ctx);
        bHead.setOrientation(LinearLayout.HORIZONTAL);
        bHead.setGravity(Gravity.CENTER_VERTICAL);
        TextView bTitle = UiStyles.createTextView(ctx, LocalizedText.of("İŞLETME VE MAKBUZ BİLGİSİ", "BUSINESS INFO"), 13f, UiStyles.getMutedColor(), true);
        bTitle.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        bHead.addView(bTitle);

        TextView bEdBtn = new TextView(ctx);
        bEdBtn.setText("✎ " + LocalizedText.of("Düzenle", "Edit"));
        bEdBtn.setTextSize(13f);
        bEdBtn.setTextColor(UiStyles.getPrimaryColor());
        bEdBtn.setTypeface(Typeface.DEFAULT_BOLD);
        bEdBtn.setPadding(dp(8), dp(4), dp(8), dp(4));
        // Action code 4 of the byte-tagged series, placed in this card's header.
        bEdBtn.setOnClickListener(new SettingsClickListener(this, 4, (byte) 0));
        bHead.addView(bEdBtn);
        bizSection.addView(bHead);

        // The name is read again, separately from the logo card. Here an empty name shows "Not
        // set" rather than the product title, so the two cards can show different text for the
        // same empty setting.
        String cBiz = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme", "");
        if (cBiz == null) cBiz = "";
        if (cBiz.length() == 0) cBiz = LocalizedText.of("Tanımlanmadı", "Not set");
        // The phone falls back to "-" when empty and needs the null guard because it comes
        // straight from SharedPreferences. The address, from SettingsReader, is used without a
        // null check and also falls back to "-".
        String bPh = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme_tel", "");
        if (bPh == null) bPh = "";
        if (bPh.length() == 0) bPh = "-";
        String bAddr = SettingsReader.getBusinessAddress(ctx);
        if (bAddr.length() == 0) bAddr = "-";

        bizSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("İşletme Adı: " + cBiz, "Business: " + cBiz), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(6, 0, ctx, 43));
        bizSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Telefon: " + bPh, "Phone: " + bPh), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));
        bizSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Adres: " + bAddr, "Address: " + bAddr), 13.5f, UiStyles.getDarkTextColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));
        root.addView(bizSection);

        // 4. BLUETOOTH PRINTER
        LinearLayout printSection = UiStyles.createCard(ctx);
        printSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        LinearLayout pHead = new LinearLayout(ctx);
        pHead.setOrientation(LinearLayout.HORIZONTAL);
        pHead.setGravity(Gravity.CENTER_VERTICAL);
        TextView pTitle = UiStyles.createTextView(ctx, LocalizedText.of("TERMAL BLUETOOTH YAZICI", "THERMAL PRINTER"), 13f, UiStyles.getMutedColor(), true);
        pTitle.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        pHead.addView(pTitle);
        TextView pickPBtn = new TextView(ctx);
        pickPBtn.setText("🔍 " + LocalizedText.of("Yazıcı Seç", "Pick Printer"));
        pickPBtn.setTextSize(13f);
        pickPBtn.setTextColor(UiStyles.getPrimaryColor());
        pickPBtn.setTypeface(Typeface.DEFAULT_BOLD);
        pickPBtn.setPadding(dp(8), dp(4), dp(8), dp(4));
        pickPBtn.setOnClickListener(new SettingsClickListener(this, 5, (byte) 0));
        pHead.addView(pickPBtn);
        printSection.addView(pHead);

        // Printer name and address are each read once. An empty name shows a placeholder, and an
        // empty address drops the parenthesised part. Example: name N with address M gives "🖨️ N
        // (M)"; with no address it gives "🖨️ N".
        String savedPrinterName = SettingsReader.getPrinterName(ctx);
        if (savedPrinterName.length() == 0)
            savedPrinterName = LocalizedText.of("Eşleşmiş Cihaz Seçilmedi", "No printer selected");
        String savedPrinterAddr = SettingsReader.getPrinterAddress(ctx);
        // Width flag: 1 means 80 mm, and any other value, including the default 0, means 58 mm.
        int pw = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("yazici_genislik", 0);
        String widthStr = (pw == 1) ? "80mm" : "58mm";
        printSection.addView(UiStyles.createTextView(ctx, "🖨️ " + savedPrinterName + (savedPrinterAddr.length() > 0 ? " (" + savedPrinterAddr + ")" : ""), 13.5f, UiStyles.getDarkTextColor(), true), UiStyles.createLayoutParams(6, 0, ctx, 43));
        printSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Kağıt Genişliği: " + widthStr, "Paper Size: " + widthStr), 12.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(2, 0, ctx, 43));

        LinearLayout pBtnRow = new LinearLayout(ctx);
        pBtnRow.setOrientation(LinearLayout.HORIZONTAL);
        pBtnRow.setPadding(0, dp(8), 0, 0);

        TextView switchBtn = new TextView(ctx);
        // The switch label offers the width that is not currently set: flag 1 shows the 58 mm
        // option and any other flag shows the 80 mm option. It reads the preference again rather
        // than reusing pw.
        switchBtn.setText("📏 " + (ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("yazici_genislik", 0) == 1 ? "58mm'ye Geç" : "80mm'ye Geç"));
        switchBtn.setTextSize(12f);
        switchBtn.setTextColor(UiStyles.navyBackground);
        switchBtn.setBackground(UiStyles.createRoundedBackground(Color.WHITE, 6, ctx, UiStyles.borderGray));
        switchBtn.setPadding(dp(8), dp(6), dp(8), dp(6));
        switchBtn.setOnClickListener(new SettingsClickListener(this, 6, (byte) 0));
        // Weight 1 on both buttons splits the row in half; only the first button gets a right
        // margin, which forms the 6 dp gap between them.
        LinearLayout.LayoutParams swLp = new LinearLayout.LayoutParams(0, -2, 1f);
        swLp.rightMargin = dp(6);
        pBtnRow.addView(switchBtn, swLp);

        TextView testPBtn = new TextView(ctx);
        testPBtn.setText("⚡ " + LocalizedText.of("Test Yazdır", "Test Print"));
        testPBtn.setTextSize(12f);
        testPBtn.setTextColor(UiStyles.getPrimaryColor());
        testPBtn.setTypeface(Typeface.DEFAULT_BOLD);
        testPBtn.setBackground(UiStyles.createRoundedBackground(Color.rgb(240, 249, 255), 6, ctx, UiStyles.getPrimaryColor()));
        testPBtn.setPadding(dp(8), dp(6), dp(8), dp(6));
        // ActionListener2 receives the printer address as it was when the screen was built,
        // together with code 11. An empty string is passed when no printer is saved.
        testPBtn.setOnClickListener(new ActionListener2(this, savedPrinterAddr, 11));
        pBtnRow.addView(testPBtn, new LinearLayout.LayoutParams(0, -2, 1f));
        printSection.addView(pBtnRow);
        root.addView(printSection);

        // 8. DATA BACKUP
        LinearLayout backupCard = UiStyles.createCard(ctx);
        backupCard.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        backupCard.addView(UiStyles.createTextView(ctx, LocalizedText.of("VERİTABANI VE YEDEKLEME", "DATA & BACKUP"), 13f, UiStyles.getMutedColor(), true));
        backupCard.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Kayıtlarınızı, müşteri bilgilerinizi ve kasa hareketlerinizi WhatsApp veya Google Drive'a yedekleyebilirsiniz.", "Backup all records, customers, and cashflow to WhatsApp or Google Drive."), 12.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));
        // FileSupplier codes do not follow screen order. Backup and restore use 16 and 17,
        // maintenance uses 18, and the field-list, site, gate, pack, privacy and about buttons use
        // 0 to 13. Every code in this method is distinct, and 14 and 15 are not used here, so a
        // new button needs a code not already listed.
        backupCard.addView(UiStyles.createOutlineButton(ctx, "📥 " + LocalizedText.of("Veritabanı Yedeği Al ve Paylaş", "Backup Database & Share"), new FileSupplier(this, 16)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        // Restore sits directly under backup in the same card and uses FileSupplier code 17.
        backupCard.addView(UiStyles.createOutlineButton(ctx, "📤 " + LocalizedText.of("Yedekten Geri Yükle", "Restore from Backup"), new FileSupplier(this, 17)), UiStyles.createLayoutParams(8, 0, ctx, 43));

        TextView backupNote = UiStyles.createSimpleText(ctx, LocalizedText.of("Yedek yalnızca kayıtları içerir; fotoğraflar yedeğe girmez. Yeni telefona geçerken yedeği paylaşıp o telefonda \"Yedekten Geri Yükle\" ile seçin.", "A backup contains records only; photos are not included. When moving to a new phone, share the backup and pick it with \"Restore from Backup\" there."), 12f, UiStyles.getMutedColor());
        backupNote.setPadding(0, dp(6), 0, 0);
        backupCard.addView(backupNote);
        root.addView(backupCard);
        // Google Drive yedeği (DriveBackupSection)
        driveSection.refreshView();
        // refreshView runs on the line above before the holder is added. The holder view is owned
        // by driveSection and is inserted here between the backup card and the maintenance card.
        root.addView(driveSection.contentHolder, UiStyles.createLayoutParams(12, 0, ctx, 43));

        // Bakım kartı
        root.addView(ParkingUtils.buildMaintenanceView(ctx, new FileSupplier(this, 18), new MaintenanceTask(3)), UiStyles.createLayoutParams(12, 0, ctx, 43));

        // SAHA LİSTESİ — masaüstü "Güvenlik Kolay" programının listesi
        // (Google Drive'a düşen dosya) telefona çekilir; ana ekrandaki
        // Saha Kontrol onu sorgular.
        LinearLayout fieldSection = UiStyles.createCard(ctx);
        fieldSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        fieldSection.addView(UiStyles.createTextView(ctx, LocalizedText.of("SAHA LİSTESİ (GÜVENLİK KOLAY)", "FIELD LIST (GÜVENLİK KOLAY)"), 13f, UiStyles.getMutedColor(), true));
        fieldSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Masaüstündeki Güvenlik Kolay programı site/misafir araç listesini Google Drive'a yazar. Buradan o dosyayı bir kez seçin; uygulama belirli aralıklarla yeniler ve ana ekrandaki Saha Kontrol'de plaka sorgusunda gösterir.", "The Güvenlik Kolay desktop program writes the resident/guest vehicle list to Google Drive. Pick that file once; the app refreshes it periodically and uses it in Field Check."), 12.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));

        String status;
        // The status depends on whether a list file URI is saved. Without one, only the localized
        // "No file selected" is shown. With one, the text shows the time since the last fetch and,
        // when the last error text is not blank, a second line starting with a warning sign.
        if (FieldListHelper.savedUri(ctx) == null) {
            status = LocalizedText.of("Dosya seçilmedi", "No file selected");
        } else {
            String lastLabel = LocalizedText.of("Son alınan: ", "Last fetched: ");
            String last = FieldListHelper.lastFetchAgo(ctx);
            String err = FieldListHelper.lastError(ctx);
            // isBlank treats an empty or whitespace-only error as no error; setting err to null
            // here means errLine stays empty and the status stays on one line.
            if (StringsKt.isBlank(err)) err = null;
            String errLine = err != null ? "\n⚠️ " + err : "";
            status = lastLabel + last + errLine;
        }
        fieldSection.addView(UiStyles.createTextView(ctx, status, 13f, UiStyles.getDarkTextColor(), true),
                UiStyles.createLayoutParams(6, 0, ctx, 43));

        fieldSection.addView(UiStyles.createOutlineButton(ctx, "📂 " + LocalizedText.of("Dosya seç (Drive: GuvenlikKolay_SahaListesi.json)", "Pick file (Drive: GuvenlikKolay_SahaListesi.json)"), new FileSupplier(this, 0)), UiStyles.createLayoutParams(8, 0, ctx, 43));

        // The refresh interval is kept in the separate "saha" preferences file, not "ayarlar", and
        // defaults to 30 minutes when unset.
        int minutes = ctx.getSharedPreferences("saha", Context.MODE_PRIVATE)
                .getInt("dakika", 30);
        // FileSupplier codes 1 and 2 belong to this card, along with code 0 for picking the file.
        // The minute count shown is the value read above at build time.
        fieldSection.addView(UiStyles.createOutlineButton(ctx, "⏱ " + LocalizedText.of("Yenileme sıklığı: ", "Refresh every: ") + minutes + " " + LocalizedText.of("dk", "min"), new FileSupplier(this, 1)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        fieldSection.addView(UiStyles.createOutlineButton(ctx, "🔄 " + LocalizedText.of("Şimdi yenile", "Refresh now"), new FileSupplier(this, 2)), UiStyles.createLayoutParams(8, 0, ctx, 43));

        TextView fNote = UiStyles.createSimpleText(ctx, LocalizedText.of("Not: arka plan yenilemesi en sık 15 dakikada bir çalışır; Saha Kontrol ekranını açınca liste ayrıca yenilenir. İnternet yoksa son alınan liste kullanılır.", "Background refresh runs at most every 15 minutes; opening Field Check also refreshes. Without internet the last fetched list is used."), 12f, UiStyles.getMutedColor());
        fNote.setPadding(0, dp(6), 0, 0);
        fieldSection.addView(fNote);
        root.addView(fieldSection);

        // SİTE ARAÇ LİSTESİ — sakin/malik araç listesi (Excel) yüklenir;
        // plaka okutunca sakin/misafir olarak görünür.
        LinearLayout siteSection = UiStyles.createCard(ctx);
        siteSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        siteSection.addView(UiStyles.createTextView(ctx, LocalizedText.of("SİTE ARAÇ LİSTESİ (GÜVENLİK NOKTASI)", "SITE VEHICLE LIST (SECURITY POINT)"), 13f, UiStyles.getMutedColor(), true));
        siteSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Sakin/malik araçlarını Excel (.xlsx) veya CSV dosyasından yükleyin (plaka, daire, malik, telefon, tür, araç, renk). Plaka okutunca sakin, misafir ya da kara liste olarak görünür.", "Load resident/owner vehicles from an Excel (.xlsx) or CSV file (plate, unit, owner, phone, type, vehicle, colour). A scanned plate shows as resident, guest or blacklisted."), 12.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));
        // Opens the site list through FileSupplier code 3. It is drawn as a primary button rather
        // than an outline one.
        siteSection.addView(UiStyles.createPrimaryButton(ctx, "📋 " + LocalizedText.of("Site Listesi'ni aç", "Open Site List"), new FileSupplier(this, 3)), UiStyles.createLayoutParams(8, 0, ctx, 43));

        CheckBox industrialToggle = new CheckBox(ctx);
        industrialToggle.setText(LocalizedText.of("Şantiye / fabrika alanları (firma, araç türü, dorse, irsaliye no, sefer sayımı)", "Construction / factory fields (company, vehicle type, trailer, waybill no, trip count)"));
        // Each toggle shows its stored value and gets a SettingsSwitchListener whose first
        // argument is its code. The codes are 0 industrial fields, 1 weighbridge, 2 read
        // confirmation and 3 gate photo here, then 4 gate auto-open, 5 sound, 6 vibration and 7
        // suggestion library further down. setChecked runs before the listener is attached, so
        // showing the stored value does not fire it.
        industrialToggle.setChecked(SettingsReader.isIndustrialAreas(ctx));
        industrialToggle.setOnCheckedChangeListener(new SettingsSwitchListener(0, this));
        siteSection.addView(industrialToggle, UiStyles.createLayoutParams(8, 0, ctx, 43));

        // KANTAR modu: açıksa giriş/çıkışta ağırlık (kg) sorulur.
        // Raporlar'daki "Kantar Raporu" için.
        CheckBox scaleToggle = new CheckBox(ctx);
        scaleToggle.setText(LocalizedText.of("Kantar bilgisi (giriş ve çıkışta kantar ağırlığı kg sorulur; Raporlar'da kantar raporu)", "Weighbridge info (entry and exit weight in kg is asked; weighbridge report in Reports)"));
        scaleToggle.setChecked(SettingsReader.isScale(ctx));
        // Code 1 of the switch series. As with every toggle here, the initial state is set before
        // the listener is attached.
        scaleToggle.setOnCheckedChangeListener(new SettingsSwitchListener(1, this));
        siteSection.addView(scaleToggle, UiStyles.createLayoutParams(4, 0, ctx, 43));

        // Okutmada önce onay: plaka okunduğunda Giriş /
        // Çıkış / Vazgeç sorulur.
        CheckBox consentToggle = new CheckBox(ctx);
        consentToggle.setText(LocalizedText.of("Okuma onayı: plaka okununca önce Giriş / Çıkış / Vazgeç sorulur (site içinde gezerken ya da yanlışlıkla okutmalara karşı)", "Read confirmation: when a plate is read, ask Entry / Exit / Cancel first (against reads while patrolling or by mistake)"));
        consentToggle.setChecked(SettingsReader.isReadingConsent(ctx));
        // Code 2 of the switch series; the checkbox state comes from
        // SettingsReader.isReadingConsent.
        consentToggle.setOnCheckedChangeListener(new SettingsSwitchListener(2, this));
        siteSection.addView(consentToggle, UiStyles.createLayoutParams(4, 0, ctx, 43));

        // OKUMA FOTOĞRAFI: plaka okunduğunda o kareyi kaydet; 35 gün
        // saklanan kişisel veri (KVKK).
        CheckBox photoToggle = new CheckBox(ctx);
        photoToggle.setText(LocalizedText.of("Okumada otomatik fotoğraf sakla (35 gün; kişisel veri olduğundan gerekmedikçe kapalı tutun)", "Save a photo automatically on each read (35 days; personal data, keep off unless needed)"));
        photoToggle.setChecked(SettingsReader.isGatePhoto(ctx));
        // Code 3 of the switch series; the checkbox state comes from SettingsReader.isGatePhoto.
        photoToggle.setOnCheckedChangeListener(new SettingsSwitchListener(3, this));
        siteSection.addView(photoToggle, UiStyles.createLayoutParams(4, 0, ctx, 43));

        siteSection.addView(UiStyles.createTextView(ctx, LocalizedText.of("Plaka okununca önceki girişleri altta göster:", "Show earlier entries below when a plate is read:"), 12.5f, UiStyles.getMutedColor(), true),
                UiStyles.createLayoutParams(10, 0, ctx, 43));
        // Three history kinds, keyed "owner", "guest" and "service". The same key is passed both
        // to ServiceKinds.isHistoryVisible and to CheckChangeListener, so each checkbox's state
        // and its handler always refer to the same kind.
        for (Pair kind : CollectionsKt.listOf(new Pair[]{
                new Pair("owner", LocalizedText.of("Malik / site araçları (son okumalar)", "Owners / resident vehicles (recent reads)")),
                new Pair("guest", LocalizedText.of("Misafirler (giriş-çıkış, daire, açıklama)", "Guests (entry-exit, unit, note)")),
                new Pair("service", LocalizedText.of("Servis / kurye araçları (giriş-çıkış, daire, açıklama)", "Service / courier vehicles (entry-exit, unit, note)"))})) {
            // The entries are kotlin Pair values without type arguments, so first and second are
            // cast back to String.
            final String kindKey = (String) kind.getFirst();
            final String kindLabel = (String) kind.getSecond();
            CheckBox box = new CheckBox(ctx);
            box.setText(kindLabel);
            box.setChecked(ServiceKinds.isHistoryVisible(ctx, kindKey));
            // The checked state was set on the line above, before this listener was attached, so
            // the build does not trigger it. The trailing 1 is passed unchanged to
            // CheckChangeListener.
            box.setOnCheckedChangeListener(new CheckChangeListener(this, kindKey, 1));
            siteSection.addView(box, UiStyles.createLayoutParams(2, 0, ctx, 43));
        }
        // MİSAFİR SÜRE SINIRI — 0 ya da altı kapalı.
        String limLabel = LocalizedText.of("Misafir süre sınırı: ", "Guest time limit: ");
        int lim = SettingsReader.getGuestLimitHours(ctx);
        // Examples: a stored 0 gives "Guest time limit: off" and 4 gives "Guest time limit: 4 h",
        // both in English.
        String limTxt = limLabel + (lim <= 0 ? LocalizedText.of("kapalı", "off") : lim + " " + LocalizedText.of("saat", "h"));
        // The button text is the whole limit line; tapping it goes to FileSupplier code 4.
        siteSection.addView(UiStyles.createOutlineButton(ctx, "\u23F1 " + limTxt, new FileSupplier(this, 4)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        root.addView(siteSection);

        // KAPI / BARİYER RÖLESİ — röleyle kapıyı telefondan aç/kapat (yerel Wi-Fi).
        // Adres boşsa özellik kapalıdır.
        LinearLayout gateSection = UiStyles.createCard(ctx);
        gateSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        // An address made only of spaces also counts as blank and becomes null, so no RelayConfig
        // is built. relay then decides the status text, its colour, and whether the auto-open
        // toggle and the test button are added.
        String gateAddress = SettingsReader.getGateAddress(ctx);
        if (StringsKt.isBlank(gateAddress)) gateAddress = null;
        // RelayConfig gathers the address, user, password, open and close channels and hold time
        // from SettingsReader. On this screen it is used only to build the status line and to
        // decide which optional controls appear.
        RelayConfig relay = gateAddress != null
                ? new RelayConfig(
                        gateAddress,
                        SettingsReader.getGateUser(ctx),
                        SettingsReader.getGatePassword(ctx),
                        SettingsReader.getGateOpenChannel(ctx),
                        SettingsReader.getGateCloseChannel(ctx),
                        SettingsReader.getGateDurationMs(ctx))
                : null;
        gateSection.addView(UiStyles.createTextView(ctx, LocalizedText.of("KAPI / BARİYER RÖLESİ (UZAKTAN AÇ-KAPAT)", "GATE / BARRIER RELAY (REMOTE OPEN-CLOSE)"), 13f, UiStyles.getMutedColor(), true));
        gateSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Aynı Wi-Fi'deki Shelly röle (Gen2 ve üstü, ör. Shelly Plus 1) ile kapıyı/bariyeri telefondan açın. Adres girilince ana ekranda ve Kapı Kontrolü'nde 'Kapıyı Aç' düğmesi görünür; adres boşsa özellik kapalıdır ve hiçbir şey görünmez. Kapatma kanalı da girilirse 'Kapıyı Kapat' düğmesi çıkar.", "Open the gate/barrier from the phone with a Shelly relay (Gen2 or newer, e.g. Shelly Plus 1) on the same Wi-Fi. Once an address is entered, an 'Open Gate' button appears on the home screen and in Gate Check; with no address the feature is off and nothing is shown. If a close channel is also entered, a 'Close Gate' button appears."), 12.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));

        // Example: for address A with open channel 0, close channel -1 and hold 500, the English
        // line is "Status: on · A · open channel 0 · 500 ms". A close channel of 0 or more adds "
        // · close channel n" before the hold time.
        String gateStatus = relay == null
                ? LocalizedText.of("Durum: kapalı (adres girilmedi)", "Status: off (no address)")
                : LocalizedText.of(
                        "Durum: açık · " + relay.address + " · açma kanalı " + relay.openChannel
                                + (relay.closeChannel >= 0 ? " · kapatma kanalı " + relay.closeChannel : "") + " · " + relay.holdMs + " ms",
                        "Status: on · " + relay.address + " · open channel " + relay.openChannel
                                + (relay.closeChannel >= 0 ? " · close channel " + relay.closeChannel : "") + " · " + relay.holdMs + " ms");
        // The status is green when a relay is configured and muted when it is not, matching the
        // two text forms above.
        gateSection.addView(UiStyles.createTextView(ctx, gateStatus, 13f, relay == null ? UiStyles.getMutedColor() : UiStyles.successGreen, true),
                UiStyles.createLayoutParams(6, 0, ctx, 43));

        // The relay settings button (FileSupplier 5) is always added, so an address can be entered
        // while the feature is off. The two controls below appear only when relay is non-null.
        gateSection.addView(UiStyles.createPrimaryButton(ctx, "🚪 " + LocalizedText.of("Röle ayarları", "Relay settings"), new FileSupplier(this, 5)), UiStyles.createLayoutParams(8, 0, ctx, 43));

        // Site aracı (sakin) okununca kapı otomatik açılsın mı?
        if (relay != null) {
            CheckBox gateAutoToggle = new CheckBox(ctx);
            gateAutoToggle.setText(LocalizedText.of("Site aracı (sakin) okununca kapıyı otomatik aç; diğer araçlarda açıklamanın altındaki 'Kapıyı Aç' düğmesi kullanılır", "Open the gate automatically when a resident vehicle is read; for other vehicles use the 'Open Gate' button under the description"));
            // Auto-open state from SettingsReader.isGateAuto, code 4 of the switch series. This
            // checkbox is not added at all without a relay address.
            gateAutoToggle.setChecked(SettingsReader.isGateAuto(ctx));
            gateAutoToggle.setOnCheckedChangeListener(new SettingsSwitchListener(4, this));
            gateSection.addView(gateAutoToggle, UiStyles.createLayoutParams(8, 0, ctx, 43));
        }

        if (relay != null) {
            // The connection test uses FileSupplier code 6 and exists only while an address is
            // set.
            gateSection.addView(UiStyles.createOutlineButton(ctx, "🔍 " + LocalizedText.of("Bağlantıyı test et (kapıyı tetiklemez)", "Test connection (does not trigger the gate)"), new FileSupplier(this, 6)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        }

        TextView gateNote = UiStyles.createSimpleText(ctx, LocalizedText.of("Not: komutlar yalnızca aynı yerel ağda çalışır; internet üzerinden uzaktan açma için röleyi VPN ya da üreticinin bulutu ile ayrıca kurmanız gerekir. Kapı sisteminizin elle açma ve acil açma yedeği her zaman bulunmalıdır.", "Note: commands work only on the same local network; for opening over the internet, set up the relay separately with a VPN or the maker's cloud. Your gate system must always keep a manual and emergency release."), 12f, UiStyles.getMutedColor());
        gateNote.setPadding(0, dp(6), 0, 0);
        gateSection.addView(gateNote);
        root.addView(gateSection);

        // PLAKA TANIMA PAKETİ — başka ülke plakaları için kural dosyası (JSON) yüklenir.
        LinearLayout packSection = UiStyles.createCard(ctx);
        packSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        packSection.addView(UiStyles.createTextView(ctx, LocalizedText.of("PLAKA TANIMA PAKETİ", "PLATE RECOGNITION PACK"), 13f, UiStyles.getMutedColor(), true));
        // PlateRuleSet.instance is read once, while the screen is built. Null means no pack is
        // loaded and the built-in Turkish rules apply; in that case the remove button is not
        // added.
        PlateRuleSet cur = PlateRuleSet.instance;
        // Example: a pack with name N and code C shows "Installed pack: N C", with the name and
        // code joined by one space.
        String packInfo = cur != null
                ? LocalizedText.of("Yüklü paket: " + cur.name + " " + cur.code, "Installed pack: " + cur.name + " " + cur.code)
                : LocalizedText.of("Yerleşik Türkiye plaka kuralları kullanılıyor.", "Built-in Turkish plate rules are in use.");
        packSection.addView(UiStyles.createTextView(ctx, packInfo, 13f, UiStyles.getDarkTextColor(), true),
                UiStyles.createLayoutParams(4, 0, ctx, 43));
        packSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Başka ülkenin plakaları için paket dosyası (JSON) yükleyin: plaka biçimi, ülke bandı yazıları ve karışan harf düzeltmesi tanımlanır. Latin harf ve Batı rakamlı plakalar okunur; Arapça/Çince yazılı plakalar okunamaz.", "For another country's plates, load a pack file (JSON) defining the plate format, country-band words and look-alike character fixes. Plates with Latin letters and Western digits are read; Arabic/Chinese script plates cannot be."), 12f, UiStyles.getMutedColor()),
                UiStyles.createLayoutParams(4, 0, ctx, 43));
        // FileSupplier codes 7 and 8 are always added, and code 9 only with a loaded pack. The
        // card therefore shows two buttons with the built-in rules and three with a pack.
        packSection.addView(UiStyles.createOutlineButton(ctx, "📂 " + LocalizedText.of("Plaka paketi yükle (JSON)", "Load plate pack (JSON)"), new FileSupplier(this, 7)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        packSection.addView(UiStyles.createOutlineButton(ctx, "📤 " + LocalizedText.of("Örnek paket dosyasını paylaş", "Share the sample pack file"), new FileSupplier(this, 8)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        if (cur != null) {
            packSection.addView(UiStyles.createOutlineButton(ctx, "🗑 " + LocalizedText.of("Paketi kaldır (Türkiye kuralları)", "Remove pack (Turkish rules)"), new FileSupplier(this, 9)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        }
        root.addView(packSection);

        // 5. PRIVACY & KVKK SECTION
        LinearLayout privacySection = UiStyles.createCard(ctx);
        privacySection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));

        privacySection.addView(UiStyles.createTextView(ctx, LocalizedText.of("KVKK & YASAL AYDINLATMA", "LEGAL NOTICE"), 13f, UiStyles.getMutedColor(), true));
        privacySection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Bu uygulamada araç plakası ve müşteri telefon numarası kişisel veri (KVKK) kapsamında yalnızca otopark ve yıkama iş takibi amacıyla işlenir. Fotoğraflar teslim anı durum tespitidir ve hukuki garanti içermez. Çıktılar mali fiş ya da fatura niteliğinde değildir.", "Vehicle plates and phone numbers are processed solely for service tracking. Photos represent handover state. Receipts are not tax invoices."), 12.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(6, 0, ctx, 43));

        // Consent is stored as a long, and any value above 0 counts as accepted. Zero or a
        // negative value shows the amber "Pending Consent" text without a tick.
        boolean consentGiven = SettingsReader.getKvkkConsent(ctx) > 0L;
        TextView consentStatusTxt = new TextView(ctx);
        consentStatusTxt.setText(consentGiven ? "✓ " + LocalizedText.of("KVKK Aydınlatması Onaylandı", "Consent Accepted") : LocalizedText.of("Onay Bekliyor", "Pending Consent"));
        consentStatusTxt.setTextSize(13f);
        consentStatusTxt.setTextColor(consentGiven ? UiStyles.successGreen : UiStyles.getAmberColor());
        consentStatusTxt.setTypeface(Typeface.DEFAULT_BOLD);
        privacySection.addView(consentStatusTxt, UiStyles.createLayoutParams(8, 0, ctx, 43));

        // The privacy notice opens through FileSupplier code 10.
        privacySection.addView(UiStyles.createOutlineButton(ctx, "📜 " + LocalizedText.of("Aydınlatma & Rıza Metnini Görüntüle", "View Privacy Notice"), new FileSupplier(this, 10)), UiStyles.createLayoutParams(8, 0, ctx, 43));

        // A retention of 0 or fewer days reads as indefinite; a positive n shows "n Days".
        // Example: 365 gives "Retention: 365 Days".
        int retDays = SettingsReader.getKvkkRetentionDays(ctx);
        String retTxt = retDays <= 0 ? LocalizedText.of("Süresiz", "Indefinite") : LocalizedText.of(retDays + " Gün", retDays + " Days");

        LinearLayout retRow = new LinearLayout(ctx);
        retRow.setOrientation(LinearLayout.HORIZONTAL);
        retRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView retLabelTxt = UiStyles.createTextView(ctx, LocalizedText.of("Veri Saklama Süresi: " + retTxt, "Retention: " + retTxt), 13.5f, UiStyles.getDarkTextColor(), true);
        // Width 0 with weight 1 pushes the Change button to the right edge, as in the tariff
        // header.
        retLabelTxt.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        retRow.addView(retLabelTxt);
        TextView ePol = new TextView(ctx);
        ePol.setText("✎ " + LocalizedText.of("Değiştir", "Change"));
        ePol.setTextSize(13f);
        ePol.setTextColor(UiStyles.getPrimaryColor());
        ePol.setTypeface(Typeface.DEFAULT_BOLD);
        ePol.setPadding(dp(8), dp(4), dp(8), dp(4));
        // Action code 2 of the byte-tagged series; the purge text below uses code 3.
        ePol.setOnClickListener(new SettingsClickListener(this, 2, (byte) 0));
        retRow.addView(ePol);
        privacySection.addView(retRow, UiStyles.createLayoutParams(10, 0, ctx, 43));

        TextView purgeBtn = new TextView(ctx);
        purgeBtn.setText("🗑️ " + LocalizedText.of("Süresi Dolan Eski Kayıtları Temizle", "Purge Expired Records"));
        purgeBtn.setTextSize(13f);
        purgeBtn.setTextColor(UiStyles.getDangerColor());
        purgeBtn.setTypeface(Typeface.DEFAULT_BOLD);
        purgeBtn.setPadding(0, dp(6), 0, dp(2));
        // Code 3 of the byte-tagged series, drawn in the danger colour with no background and no
        // confirmation step on this screen.
        purgeBtn.setOnClickListener(new SettingsClickListener(this, 3, (byte) 0));
        privacySection.addView(purgeBtn, UiStyles.createLayoutParams(6, 0, ctx, 43));
        root.addView(privacySection);

        // 6. PREFERENCES SECTION
        LinearLayout prefSection = UiStyles.createCard(ctx);
        prefSection.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));
        prefSection.addView(UiStyles.createTextView(ctx, LocalizedText.of("TERCİHLER & DİL", "PREFERENCES & LANGUAGE"), 13f, UiStyles.getMutedColor(), true));

        CheckBox soundTog = new CheckBox(ctx);
        soundTog.setText(LocalizedText.of("Okuma ve İşlem Sesleri", "Operation Sounds"));
        soundTog.setChecked(SettingsReader.isSound(ctx));
        // Code 5 of the switch series; the state comes from SettingsReader.isSound before the
        // listener is attached.
        soundTog.setOnCheckedChangeListener(new SettingsSwitchListener(5, this));
        prefSection.addView(soundTog, UiStyles.createLayoutParams(4, 0, ctx, 43));

        CheckBox vibTog = new CheckBox(ctx);
        vibTog.setText(LocalizedText.of("Titreşim Geri Bildirimi", "Vibration Feedback"));
        vibTog.setChecked(SettingsReader.isVibration(ctx));
        // Code 6 of the switch series. This checkbox and the next one are added without spacing
        // params, so they get LinearLayout's default parameters.
        vibTog.setOnCheckedChangeListener(new SettingsSwitchListener(6, this));
        prefSection.addView(vibTog);

        // Hazır öneri kütüphanesi (araç marka/model, renk)
        CheckBox libTog = new CheckBox(ctx);
        libTog.setText(LocalizedText.of("Hazır öneri ve bilgileri göster (araç marka/model, renk)", "Show built-in suggestions (vehicle make/model, color)"));
        libTog.setChecked(SettingsReader.isLibraryReady(ctx));
        // Code 7 of the switch series; the state comes from SettingsReader.isLibraryReady.
        libTog.setOnCheckedChangeListener(new SettingsSwitchListener(7, this));
        prefSection.addView(libTog);

        // DİL — Türkçe / English / dil paketi seçimi
        Regex plateMatcher = MessageTemplate.PLACEHOLDER; // MessageTemplate sınıfının başlatılmasını tetikler
        // The database handle, typed as MessageTemplate, is fetched once per build here and handed
        // to the language button's BackgroundTask.
        MessageTemplate localDb = LocalDbFactory.get(this);
        // BackgroundTask code 11 belongs to its own series, separate from FileSupplier 11 (help)
        // further down. The database handle is obtained while the screen is built and passed in
        // here.
        prefSection.addView(UiStyles.createOutlineButton(ctx, LocalizedText.of("🌐 Dil: Türkçe / English / Dil paketi", "🌐 Language: Turkish / English / Language pack"), new BackgroundTask(localDb, 11, this)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        prefSection.addView(UiStyles.createSimpleText(ctx, LocalizedText.of("Kendi dilinize çevirmek için şablonu paylaşın, Excel'de 3. sütunu doldurup .tsv (sekme ayraçlı UTF-8 metin) kaydedin ve yükleyin. Çevrilmeyen metinler İngilizce kalır.", "To translate, share the template, fill column 3 in Excel, save as .tsv (tab-separated UTF-8 text) and load it. Untranslated text stays in English."), 11.5f, UiStyles.getMutedColor()), UiStyles.createLayoutParams(4, 0, ctx, 43));
        root.addView(prefSection);


        // 8. UPDATE & HELP & DOCUMENTATION
        LinearLayout aboutCard = UiStyles.createCard(ctx);
        aboutCard.setLayoutParams(UiStyles.createLayoutParams(12, 0, ctx, 43));

        // Help, update check and license use FileSupplier codes 11, 12 and 13. The help button is
        // added without layout params and so gets LinearLayout's defaults instead of the spacing
        // helper.
        aboutCard.addView(UiStyles.createOutlineButton(ctx, "❓ " + LocalizedText.of("Kullanım Kılavuzu & Yardım", "User Manual & Help"), new FileSupplier(this, 11)));
        aboutCard.addView(UiStyles.createOutlineButton(ctx, "🔄 " + LocalizedText.of("Güncellemeleri Denetle", "Check for Updates"), new FileSupplier(this, 12)), UiStyles.createLayoutParams(8, 0, ctx, 43));
        aboutCard.addView(UiStyles.createPrimaryButton(ctx, "🔑 " + LocalizedText.of("Lisans & Aktivasyon", "License & Activation"), new FileSupplier(this, 13)), UiStyles.createLayoutParams(8, 0, ctx, 43));

        root.addView(aboutCard);

        // The finished column is handed to UiStyles.INSTANCE.showScreen with the localized title.
        // This is the only place in onCreate that puts content on screen, and it is never reached
        // on the unsupported-phone path.
        UiStyles.INSTANCE.showScreen(this, LocalizedText.of("Ayarlar", "Settings"), root);
    }

    /**
     * Converts a dp count to pixels for this activity through UiStyles.dipToPixels. Every padding,
     * margin and the logo size in onCreate go through it, while the plain floats passed to
     * TextView.setTextSize are read as sp.
     */
    public final int dp(int value) {
        return UiStyles.dipToPixels(this, value);
    }

    public final void shareFile(File file, String mimeType) {
        // A null file returns at once without showing any message.
        if (file == null) return;
        try {
            // ACTION_SEND carrying the caller's MIME type, wrapped in a chooser, so the user picks
            // the receiving app each time.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType(mimeType);
            // The authority is the package name plus ".files" and must match a FileProvider
            // declared for this app. The file must also lie under a path that provider exposes;
            // otherwise getUriForFile throws IllegalArgumentException, which ends in the toast
            // below.
            android.net.Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", file);
            i.putExtra(Intent.EXTRA_STREAM, uri);
            // FileProvider content URIs are not readable by other apps by default; this flag lets
            // the chosen app open the shared stream.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(i, LocalizedText.of("Paylaş", "Share")));
        } catch (Exception ex) {
            // Any exception ends as a long toast with the exception's message, or with empty text
            // when the message is null.
            String message = ex.getMessage();
            Toast.makeText(this, message == null ? "" : message, Toast.LENGTH_LONG).show();
        }
    }
}
