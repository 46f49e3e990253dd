/*
 * Runs a field screen for sweeping a parking lot: onCreate builds the camera preview, a counters
 * line, a scrolling card area and two buttons, and loads an optional cached list from a JSON file
 * into savedList. onPlateRead takes a read plate and a flag, and records in scannedPlates whether
 * an open record exists. It then refreshes the per-plate cards kept in entryCache and redraws
 * cardBox, either as a detailed record card or as a not-found card with similar-plate suggestions
 * and letter hints. onCreate must finish before onPlateRead runs, because that method uses
 * database, cardBox, listBox and countersView. The camera starts once permission is granted, is
 * released in onPause and is restarted in onResume.
 */
package com.bradetor.otoparkkolay;

import app.ui.BackgroundTask;
import app.ui.ClickHandler;
import app.ui.ActionListener2;
import app.ui.CameraController;
import app.ui.DataSnapshot;
import app.ui.DialTask;
import app.ui.Estimate;
import app.ui.ParkSweepTask;
import data.AppDatabase;
import app.ui.ParkingRecord;
import app.ui.PlateActionFunction;
import app.ui.PlateUtils;
import app.ui.ScanFrameOverlay;
import app.ui.PlateRuleSet;
import app.ui.SweepActions;
import app.ui.UiStyles;
import app.ui.CaptureState;
import app.ui.VehicleStatus;

import app.util.DurationFormat;
import app.util.FieldListHelper;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.Notifier;
import app.util.RecordFactory;
import app.util.ScreenUtils;
import app.util.UnsupportedPhoneDialog;
import app.util.UsageCalculator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;


/**
 * Park Taraması: otoparkı gezerken plakaları okutan saha ekranı.
 *
 *  - Kayıt bulunduysa kartta giriş saati, ücret durumu ve tahmini çıkış gösterilir.
 *  - Kayıt bulunamadıysa "OTOPARKTA KAYIT YOK" kartı ve açık kayıtlar arasından
 *    en fazla bir karakteri farklı plakalar "benzer kayıt" önerisi olarak gösterilir.
 */
public final class ParkSweepActivity extends AppCompatActivity {

    /**
     * Serves as the literal 0 for paddings, zero-width weighted layouts and amounts. It is also
     * the color passed to buildInfoLine with mask 6, where the color is replaced anyway.
     */
    public static final int ZERO_VALUE = 0;

    public androidx.camera.view.PreviewView previewView;
    public TextView countersView;
    public LinearLayout cardBox;
    public LinearLayout listBox;
    public CameraController scanner;
    public AppDatabase database;
    public boolean pending;
    public ScanFrameOverlay cameraFrame;

    /**
     * Holds one CaptureState per plate, and its insertion order is the order of the cards in
     * listBox. onPlateRead rebuilds an entry at most once every 10 seconds per plate and moves it
     * to the end when it does.
     */
    public final LinkedHashMap<String, CaptureState> entryCache = new LinkedHashMap<>();
    /**
     * Maps each scanned plate to whether an open record was found on its latest scan. Scanning the
     * same plate again overwrites the value, so updateCounters counts each plate once.
     */
    public final LinkedHashMap<String, Boolean> scannedPlates = new LinkedHashMap<>();

    /**
     * Holds the list parsed from saha_listesi.json in onCreate, and is passed to
     * RecordFactory.createRecord for each new cache entry. It stays null when the file is missing
     * or can't be read or parsed.
     */
    public DataSnapshot savedList;

    // Bit 2 of defaultMask selects the default text color instead of the given one.
    public static TextView buildInfoLine(ParkSweepActivity receiver, String s, int color, int defaultMask) {
        // Mask 6 contains the 2 bit, so a call such as buildInfoLine(this, text, 0, 6) draws in
        // textDark. Mask 4 lacks it, so the passed color (amber, mutedGray, and so on) is kept.
        if ((defaultMask & 2) != 0) color = UiStyles.textDark;
        return receiver.createInfoText(color, s, false);
    }

    /**
     * Builds a 14sp line with 3dp of top and bottom padding. Every detail row of the record card
     * uses it, directly or through buildInfoLine.
     */
    public final TextView createInfoText(int color, String text, boolean bold) {
        TextView view = UiStyles.createTextView(this, text, 14.0f, color, bold);
        view.setPadding(ZERO_VALUE, UiStyles.dipToPixels(this, 3), ZERO_VALUE, UiStyles.dipToPixels(this, 3));
        return view;
    }

    /**
     * Builds the white, bold, centered status banner at the top of both the found card and the
     * not-found card, on a rounded background in the given color.
     */
    public final TextView createBadge(int color, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(15.0f);
        view.setTextColor(Color.WHITE);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        view.setBackground(UiStyles.createRoundedBackground(color, 10, this, null));
        view.setPadding(UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 8), UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 8));
        return view;
    }

    /**
     * Clears the card area and shows a title, a usage note and a framing tip. onCreate calls this
     * once, and the first onPlateRead replaces it.
     */
    public final void showInstructions() {
        cardBox.removeAllViews();

        cardBox.addView(UiStyles.createTextView(this, LocalizedText.pick("Otoparkta gezerek plakaları okutun.", "Walk the lot and scan plates."), 16.0f, UiStyles.textDark, true));

        String instruction1 = LocalizedText.pick("Her plakada aracın giriş saati, ücret durumu ve tahmini çıkışı burada görünür; sonraki plakada kart yenilenir.", "Entry time, fee status and expected exit appear here; the card refreshes on the next plate.");
        int grayMuted = UiStyles.mutedGray;
        cardBox.addView(UiStyles.createTextView(this, instruction1, 13.5f, grayMuted, false), UiStyles.createLayoutParams(6, ZERO_VALUE, this, 43));

        String instruction2 = LocalizedText.pick("İpucu: plaka çerçevenin en az dörtte birini kaplasın; uzaktan okuma hatalı olur.", "Tip: the plate should fill at least a quarter of the frame.");
        cardBox.addView(UiStyles.createTextView(this, instruction2, 12.5f, grayMuted, false), UiStyles.createLayoutParams(6, ZERO_VALUE, this, 43));
    }

    /**
     * Recounts on every call: the in-lot figure comes from a fresh open-record query, and the
     * other three figures come from scannedPlates. Example: plates A, B and A scanned with A and B
     * found gives Scanned 2, Registered 2, Unregistered 0.
     */
    public final void updateCounters() {
        int inLot;
        inLot = AppDatabase.listOpenRecords(database).size();

        LinkedHashMap<String, Boolean> scanned = scannedPlates;
        Collection<Boolean> values = scanned.values();
        int registered = ZERO_VALUE;
        for (Boolean b : values) {
            if (b.booleanValue()) {
                registered++;
            }
        }

        int unregistered = ZERO_VALUE;
        Collection<Boolean> uVals = scanned.values();
        for (Boolean b2 : uVals) {
            if (!b2.booleanValue()) {
                unregistered++;
            }
        }

        countersView.setText(LocalizedText.pick("İçeride: " + inLot + " araç · Taranan: " + scanned.size() + " · Kayıtlı: " + registered + " · Kayıtsız: " + unregistered, "Inside: " + inLot + " · Scanned: " + scanned.size() + " · Registered: " + registered + " · Unregistered: " + unregistered));
    }

    public final void startCamera() {
        try {
            // Any exception from binding the preview is caught below and shown as a short toast
            // with the exception message.
            scanner.bindPreview(previewView);
        } catch (Exception e) {
            // On failure the screen stays usable through manual entry.
            Toast.makeText(this, LocalizedText.pick("Kamera başlatılamadı: " + e.getMessage(), "Could not start camera: " + e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    // Okunan plakayı açık kayıtlarla eşleştirip kartı yeniden çizer.
    public final void onPlateRead(String sessionNo, boolean isValid) {
        // Ignores an empty plate, and ignores reads that arrive while the activity is finishing or
        // destroyed, when the views may be gone.
        if (sessionNo.length() != 0 && !isFinishing() && !isDestroyed()) {
            // Looks up the open record with the plate exactly as read. The history query below
            // normalizes the record's plate instead.
            ParkingRecord record = database.findOpenRecord(sessionNo);
            // Stores the result before updateCounters runs, so the counters already include this
            // scan.
            scannedPlates.put(sessionNo, record != null);
            updateCounters();

            LinkedHashMap<String, CaptureState> cache = entryCache;
            CaptureState existing = cache.get(sessionNo);
            // Rebuilds the entry when none exists or when at least 10000 ms have passed since its
            // sortKey. A plate scanned twice within 10 seconds therefore leaves the list
            // untouched.
            if (existing == null || System.currentTimeMillis() - existing.sortKey >= 10000) {
                try {
                    // Removing before putting moves the key to the end of the LinkedHashMap. A
                    // plain put on an existing key would keep its old position. If createRecord
                    // throws, the old entry is already gone and the plate drops out of the list.
                    cache.remove(sessionNo);
                    cache.put(sessionNo, RecordFactory.createRecord(this, database, sessionNo, savedList));
                } catch (Exception ignored) {}

                Collection<CaptureState> vals = cache.values();
                // Re-renders the whole list from the cache, but only when an entry was rebuilt.
                RecordFactory.renderCards(this, listBox, vals);
            }

            if (record != null) {
                long entryTimeMs;
                Notifier.signalFound(this);
                long nowMs = System.currentTimeMillis();
                String plateNorm = record.plateNorm;
                String keyTag = record.keyHook;
                entryTimeMs = record.entryTime;
                long advanceKurus = record.advanceKurus;
                String sourceFee = record.mode;

                boolean isSubscribed = AppDatabase.hasActiveSubscription(database, plateNorm);
                long totalKurus = record.totalKurus;
                // For OTOPARK and BIRLESIK records, adds the usage fee computed up to now to the
                // stored total. Other modes show only the stored total.
                if (CollectionsKt.listOf("OTOPARK", "BIRLESIK").contains(sourceFee)) {
                    totalKurus += UsageCalculator.computeUsage(this, record.entryTime, nowMs, isSubscribed).feeKurus;
                }
                // Subscribers always owe 0. Otherwise the amount owed is total minus advance.
                // Example: total 5000 kuruş with 3000 advance leaves 2000; an advance above the
                // total gives a negative value, which the card treats as covered.
                long remainingKurus = isSubscribed ? ZERO_VALUE : totalKurus - advanceKurus;

                // Queries the durations of this vehicle's last 10 finished parking stays. The
                // first element of the result is used as minutes when the exit is computed, and a
                // null result means no vehicle average.
                Pair<Integer, ?> vehiclePair = database.queryAverageStay("SELECT k.cikis_zamani - k.giris_zamani FROM kayit k JOIN arac a ON k.arac_id = a.id\nWHERE a.plaka_norm = ? AND k.mod IN ('OTOPARK','BIRLESIK') AND k.durum IN ('TESLIM_EDILDI', 'CIKTI')\n  AND k.cikis_zamani > k.giris_zamani ORDER BY k.id DESC LIMIT 10", new String[]{PlateUtils.normalize(plateNorm)}, 2);
                Integer avgMinutes = vehiclePair != null ? vehiclePair.getFirst() : null;

                // Same query over the last 100 finished stays of any vehicle, giving a lot-wide
                // fallback.
                Pair<Integer, ?> lotPair = database.queryAverageStay("SELECT k.cikis_zamani - k.giris_zamani FROM kayit k\nWHERE k.mod IN ('OTOPARK','BIRLESIK') AND k.durum IN ('TESLIM_EDILDI', 'CIKTI')\n  AND k.cikis_zamani > k.giris_zamani ORDER BY k.id DESC LIMIT 100", new String[0], 5);
                Integer otoparkAverage = lotPair != null ? lotPair.getFirst() : null;

                int plannedStayMin = record.plannedStayMin;
                Estimate estimate;
                Pair<String, Integer> estimateBase;
                // Picks the estimate base in priority order: the stay planned at check-in, then
                // the vehicle's average, then the lot average. Zero or negative values are
                // skipped, and the estimate is NONE when all three fail.
                if (plannedStayMin > 0) {
                    estimateBase = new Pair<>("PLANNED", Integer.valueOf(plannedStayMin));
                } else if (avgMinutes != null && avgMinutes.intValue() > 0) {
                    estimateBase = new Pair<>("VEHICLE", avgMinutes);
                } else if (otoparkAverage != null && otoparkAverage.intValue() > 0) {
                    estimateBase = new Pair<>("LOT", otoparkAverage);
                } else {
                    estimateBase = null;
                }
                if (estimateBase == null) {
                    estimate = new Estimate("NONE", null, null);
                } else {
                    // The int is widened to long before multiplying, so large minute counts don't
                    // overflow. Example: entry at 10:00 with a 90-minute base gives an exit of
                    // 11:30; at 11:45 floorDiv gives -15 remaining minutes. floorDiv rounds down,
                    // so 30 seconds past the exit already gives -1.
                    long exitMs = estimateBase.getSecond().intValue() * 60000L + entryTimeMs;
                    estimate = new Estimate(estimateBase.getFirst(), exitMs, Math.floorDiv(exitMs - nowMs, 60000L));
                }
                Long remainingMin = estimate.remainingMin;
                // Clamps to 0 when the entry time lies in the future.
                long elapsedMin = Math.max(0L, (nowMs - entryTimeMs) / 60000);

                cardBox.removeAllViews();

                Pair<String, Integer> statusInfo;
                // Picks the banner in priority order. Overdue (red) wins over everything. Amber
                // follows for a non-subscriber who paid no advance or still owes something. Green
                // covers the rest: for example, a 3000 advance against a 3000 total is green,
                // while a 0 advance with a 0 total is still amber.
                if (estimate.isOverdue()) {
                    String remTime = DurationFormat.format(remainingMin != null ? remainingMin.longValue() : ZERO_VALUE);
                    String prefix = "⏰ ".concat(LocalizedText.pick("Tahmini süre aşıldı: +" + remTime, "Expected time exceeded"));
                    statusInfo = new Pair<>(prefix, Integer.valueOf(UiStyles.dangerRed));
                } else if (!isSubscribed && (advanceKurus <= ZERO_VALUE || remainingKurus > ZERO_VALUE)) {
                    String prefix2 = "🅿️ ".concat(LocalizedText.pick("KAYITLI · ÜCRET ÇIKIŞTA ALINACAK", "REGISTERED · FEE DUE AT EXIT"));
                    statusInfo = new Pair<>(prefix2, Integer.valueOf(UiStyles.amber));
                } else {
                    String prefix3 = "✅ ".concat(LocalizedText.pick("KAYITLI · ÜCRET ALINMIŞ/ÜCRETSİZ", "REGISTERED · PAID/FREE"));
                    statusInfo = new Pair<>(prefix3, Integer.valueOf(UiStyles.successGreen));
                }

                String text = statusInfo.getFirst();
                int badgeColor = statusInfo.getSecond().intValue();
                cardBox.addView(createBadge(badgeColor, text));

                // Shows the record's stored plate, which may differ in form from the plate as
                // read.
                cardBox.addView(UiStyles.createPlateBadge(this, plateNorm), UiStyles.createLayoutParams(8, ZERO_VALUE, this, 43));

                // When the flag is true, a warning asks the user to check the plate by eye.
                if (isValid) {
                    String check1 = "⚠️ ".concat(LocalizedText.pick("Okuma belirsiz olabilir; plakayı kontrol edin.", "Reading may be uncertain; verify the plate."));
                    cardBox.addView(createInfoText(UiStyles.amber, check1, true));
                }

                ViewGroup card5 = cardBox;
                String modelText = record.brandModel;
                // A blank make/model is replaced with a placeholder, so the line always appears.
                if (StringsKt.isBlank(modelText)) {
                    modelText = LocalizedText.pick("Marka/model yok", "No make/model");
                }
                card5.addView(buildInfoLine(this, "🚘 " + modelText, ZERO_VALUE, 6));

                ViewGroup card6 = cardBox;
                String entryLabel = LocalizedText.pick("Giriş: ", "Entry: ");
                // Locale.US keeps the digits in ASCII whatever the device language.
                String formattedEntry = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(entryTimeMs));
                String durLabel = LocalizedText.pick("Süre: ", "Time: ");
                String formattedDur = DurationFormat.format(elapsedMin);
                String line2 = "🕒 " + entryLabel + formattedEntry + "  ·  " + durLabel + formattedDur;
                int grayDark = UiStyles.textDark;
                card6.addView(createInfoText(grayDark, line2, true));

                ViewGroup card7 = cardBox;
                String spot = record.parkingSpot;
                if (StringsKt.isBlank(spot)) {
                    spot = LocalizedText.pick("Park yeri belirtilmedi", "No slot set");
                }
                String keyPart = "";
                // The key tag is appended only when present, so the line can be just the slot.
                if (!StringsKt.isBlank(keyTag)) {
                    keyPart = "  ·  🔑 " + keyTag;
                }
                String line3 = "📍 " + spot + keyPart;
                card7.addView(buildInfoLine(this, line3, ZERO_VALUE, 6));

                // Subscribers get a single free line in place of the fee, advance and
                // remaining-amount lines.
                if (isSubscribed) {
                    String subLine = "🎫 " + LocalizedText.pick("Abone aracı: ücretsiz", "Subscriber: free");
                    cardBox.addView(createInfoText(UiStyles.violet, subLine, true));
                } else {
                    String feeLabel = LocalizedText.pick("Şu ana kadar ücret: ", "Fee so far: ");
                    String feeStr = MoneyFormat.format(totalKurus);
                    String feeLine = "💰 " + feeLabel + feeStr;
                    cardBox.addView(createInfoText(grayDark, feeLine, true));

                    if (advanceKurus > ZERO_VALUE) {
                        // Any advance type other than exactly "KART" is labeled as cash.
                        String methodBase = record.advanceType.equals("KART") ? "Kart" : "Nakit";
                        String method = LocalizedText.pick(methodBase, "Kart".equals(methodBase) ? "Card" : "Cash");

                        String advLabel = LocalizedText.pick("Peşin alındı: ", "Advance paid: ");
                        String advStr = MoneyFormat.format(advanceKurus);
                        String advanceLine = "💵 " + advLabel + advStr + " (" + method + ")";
                        int greenSuccess = UiStyles.successGreen;
                        cardBox.addView(createInfoText(greenSuccess, advanceLine, true));

                        ViewGroup card11 = cardBox;
                        // A positive remaining amount is shown in amber. Zero or negative shows
                        // the covered message in green.
                        String remainingLine = remainingKurus > ZERO_VALUE
                                ? LocalizedText.pick("Kalan (çıkışta): ", "Remaining at exit: ") + MoneyFormat.format(remainingKurus)
                                : LocalizedText.pick("Peşin, şu anki ücreti karşılıyor", "Advance covers the fee so far");
                        int amberWarn = remainingKurus > ZERO_VALUE ? UiStyles.amber : greenSuccess;
                        card11.addView(buildInfoLine(this, remainingLine, amberWarn, 4));
                    } else {
                        String noAdvanceStr = LocalizedText.pick("💵 Peşin ücret alınmadı (çıkışta alınır)", "💵 No advance (collected at exit)");
                        int mutedGray = UiStyles.mutedGray;
                        cardBox.addView(buildInfoLine(this, noAdvanceStr, mutedGray, 4));
                    }
                }

                // The NONE estimate carries null exit and remaining values, so it always falls
                // through to the no-estimate line.
                if (estimate.expectedExitMs != null && remainingMin != null) {
                    String statusSub;
                    if (estimate.isOverdue()) {
                        String remTimeStr = DurationFormat.format(remainingMin.longValue());
                        statusSub = LocalizedText.pick("süre " + remTimeStr + " önce doldu", "passed " + remTimeStr + " ago");
                    } else {
                        String remTimeStr2 = DurationFormat.format(remainingMin.longValue());
                        statusSub = LocalizedText.pick("kalan ~" + remTimeStr2, "~" + remTimeStr2 + " left");
                    }

                    String expLabel = LocalizedText.pick("Tahmini çıkış: ", "Expected exit: ");
                    String expTimeStr = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(estimate.expectedExitMs));
                    String estimateLine = "⏱ " + expLabel + expTimeStr + " · " + statusSub;
                    cardBox.addView(createInfoText(estimate.isOverdue() ? UiStyles.dangerRed : grayDark, estimateLine, true));

                    ViewGroup card13 = cardBox;
                    String sourceLabel;
                    String estimateSourceVal = estimate.source;
                    // Names where the estimate came from. Any other source yields an empty label,
                    // rendered as "()".
                    switch (estimateSourceVal) {
                        case "PLANNED":
                            sourceLabel = LocalizedText.pick("girişte belirtilen süre", "stay entered at check-in");
                            break;
                        case "VEHICLE":
                            sourceLabel = LocalizedText.pick("bu aracın geçmiş ortalaması", "this vehicle's past average");
                            break;
                        case "LOT":
                            sourceLabel = LocalizedText.pick("otopark ortalaması", "lot average");
                            break;
                        default:
                            sourceLabel = "";
                            break;
                    }
                    String sourceText = "(" + sourceLabel + ")";
                    int grayMuted2 = UiStyles.mutedGray;
                    card13.addView(buildInfoLine(this, sourceText, grayMuted2, 4));
                } else {
                    String fallbackText = "⏱ " + LocalizedText.pick("Tahmini çıkış yok (süre girilmemiş, geçmiş veri yok)", "No expected exit (no data)");
                    int grayMuted2 = UiStyles.mutedGray;
                    cardBox.addView(buildInfoLine(this, fallbackText, grayMuted2, 4));
                }

                // OTOPARK-only records skip this line. YIKAMA and BIRLESIK use VehicleStatus
                // labels. Other modes map three known statuses locally and show any other status
                // code as stored.
                if (!sourceFee.equals("OTOPARK")) {
                    String washStatus;
                    if (sourceFee.equals("YIKAMA") || sourceFee.equals("BIRLESIK")) {
                        washStatus = VehicleStatus.statusLabel(record.status);
                    } else {
                        String rawStatus = record.status;
                        switch (rawStatus) {
                            case "ICERIDE":
                                washStatus = LocalizedText.pick("İçeride (Park Halinde)", "Parked Inside");
                                break;
                            case "CIKTI":
                                washStatus = LocalizedText.pick("Çıkış Yaptı", "Checked Out");
                                break;
                            case "IPTAL":
                                washStatus = LocalizedText.pick("İptal Edildi", "Cancelled");
                                break;
                            default:
                                washStatus = rawStatus;
                                break;
                        }
                    }
                    String washLabel = LocalizedText.pick("Yıkama durumu: ", "Wash status: ");
                    String washLine = "🧽 " + washLabel + washStatus;
                    int linkBlue = UiStyles.linkBlue;
                    cardBox.addView(buildInfoLine(this, washLine, linkBlue, 4));
                }

                // Blank name or phone values become null so filterNotNull drops them. With only a
                // phone the line is just the phone; with neither the line is skipped.
                String cName = record.customerName;
                if (cName == null || StringsKt.isBlank(cName)) cName = null;
                String cPhone = record.customerPhone;
                if (cPhone == null || StringsKt.isBlank(cPhone)) cPhone = null;
                String contactInfo = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{cName, cPhone}), " · ", "", "", -1, "...", null);
                if (contactInfo.length() > 0) {
                    String contactLine = "👤 " + contactInfo;
                    cardBox.addView(buildInfoLine(this, contactLine, ZERO_VALUE, 6));
                }

                if (!StringsKt.isBlank(record.notes)) {
                    String noteLine = "📝 " + record.notes;
                    int grayMuted3 = UiStyles.mutedGray;
                    cardBox.addView(buildInfoLine(this, noteLine, grayMuted3, 4));
                }

                LinearLayout btnRow = new LinearLayout(this);
                // Orientation 0 is horizontal.
                btnRow.setOrientation(0);

                String btnRecord = LocalizedText.pick("Kaydı Aç", "Open Record");
                TextView openBtn = UiStyles.createPrimaryButton(this, btnRecord, new BackgroundTask(this, 9, record));
                openBtn.setTextSize(13.0f);
                // Zero width with weight 1 shares the row equally with the call button. Without a
                // phone, the open button fills the row.
                LinearLayout.LayoutParams openBtnParams = new LinearLayout.LayoutParams(ZERO_VALUE, UiStyles.dipToPixels(this, 46), 1.0f);
                openBtnParams.rightMargin = UiStyles.dipToPixels(this, 6);
                btnRow.addView(openBtn, openBtnParams);

                String phoneRaw = record.customerPhone;
                String phoneClean = (phoneRaw == null || StringsKt.isBlank(phoneRaw)) ? null : phoneRaw;

                // The call button is added only for a non-blank phone, and the trimmed phone
                // string is not used.
                if (phoneClean != null) {
                    String callBtnLabel = "📞 " + LocalizedText.pick("Ara", "Call");
                    TextView callBtn = UiStyles.createOutlineButton(this, callBtnLabel, new DialTask(this, phoneClean, 1));
                    callBtn.setTextSize(13.0f);
                    btnRow.addView(callBtn, new LinearLayout.LayoutParams(ZERO_VALUE, UiStyles.dipToPixels(this, 46), 1.0f));
                }

                // The return ends the found path, so the not-found card below is drawn only when
                // no open record matched.
                cardBox.addView(btnRow, UiStyles.createLayoutParams(8, ZERO_VALUE, this, 43));
                return;
            }

            // Not-found path: the plate counted as unregistered above. The card explains this and
            // offers similar open plates and reading hints.
            Notifier.signalNotFound(this);
            cardBox.removeAllViews();

            String missingRecordPrefix = "⛔ ".concat(LocalizedText.pick("OTOPARKTA KAYIT YOK", "NOT IN THE LOT RECORDS"));
            int dangerRed = UiStyles.dangerRed;
            cardBox.addView(createBadge(dangerRed, missingRecordPrefix));

            // Shows the plate exactly as read, so the user can spot a misread.
            cardBox.addView(UiStyles.createPlateBadge(this, sessionNo), UiStyles.createLayoutParams(8, ZERO_VALUE, this, 43));

            String noRecordMsg = LocalizedText.pick("Bu plaka için açık giriş kaydı bulunamadı. Plaka yanlış okunmuş olabilir ya da araç girişi yapılmamış olabilir.", "No open check-in for this plate. It may be misread or not checked in.");
            int darkText = UiStyles.textDark;
            cardBox.addView(buildInfoLine(this, noRecordMsg, darkText, 4));

            ArrayList<ParkingRecord> allOpenRecords = AppDatabase.listOpenRecords(database);
            // Same-length open plates that differ from the read plate in at most one character
            List<String> mappedPlates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allOpenRecords, 10));
            for (ParkingRecord r : allOpenRecords) {
                mappedPlates.add(r.plateNorm);
            }

            List<String> nearMatches = new ArrayList<>();
            // Duplicates are removed so two open records with the same plate give one suggestion.
            Iterable<String> uniqueNearMatches = CollectionsKt.distinct(mappedPlates);
            for (String p : uniqueNearMatches) {
                boolean isNear = false;
                // Because the lengths match and the strings differ, a match means exactly one
                // differing position. Example: 34ABD123 against 34ABC123 has one mismatch and is
                // suggested; a plate one character longer is never compared.
                if (p.length() == sessionNo.length() && !p.equals(sessionNo)) {
                    int mismatches = 0;
                    for (int k = 0; k < p.length(); k++) {
                        if (p.charAt(k) != sessionNo.charAt(k)) {
                            mismatches++;
                        }
                    }
                    isNear = mismatches <= 1;
                }

                if (isNear) nearMatches.add(p);
            }

            // At most three suggestions are shown, in the order the open records were listed.
            for (String p : CollectionsKt.take(nearMatches, 3)) {
                String nearKey = "🔁 " + LocalizedText.pick("Benzer kayıt: ", "Similar: ");
                String nearFull = nearKey + p + LocalizedText.pick(" — bu mu?", " — is it?");

                // Each suggestion is a button whose action is a DialTask built with the suggested
                // plate and 0.
                TextView pBtn = UiStyles.createOutlineButton(this, nearFull, new DialTask(this, p, 0));
                pBtn.setTextSize(13.0f);
                cardBox.addView(pBtn, UiStyles.createLayoutParams(6, ZERO_VALUE, this, 43));
            }

            boolean hasForbiddenLetter = false;
            // The forbidden-letter check runs only while PlateRuleSet.instance is null. Otherwise
            // hasForbiddenLetter stays false and the confusable-letter hint path is taken instead.
            if (PlateRuleSet.instance == null) {
                // Skips the first two characters of the normalized plate, so only the rest is
                // checked.
                String q = StringsKt.drop(PlateUtils.normalize(sessionNo), 2);
                String forbiddenLetters = "QWXÇŞÖÜĞ";
                for (int r = 0; r < q.length(); r++) {
                    char c = q.charAt(r);
                    // Stops at the first character of q found in the forbidden set, and then only
                    // the forbidden-letter warning is shown.
                    if (StringsKt.contains(forbiddenLetters, c, false)) {
                        hasForbiddenLetter = true;
                        break;
                    }
                }
            }

            if (!hasForbiddenLetter) {
                // Checks the same trimmed, normalized plate against each string in
                // PlateUtils.letterGroups.
                String q2 = StringsKt.drop(PlateUtils.normalize(sessionNo), 2);
                int r2 = 0;
                boolean confusedLetterFound = false;
                while (true) {
                    if (r2 < q2.length()) {
                        char c = q2.charAt(r2);
                        List<String> confusedGroups = PlateUtils.letterGroups;
                        boolean matchLetter = false;
                        for (String g : confusedGroups) {
                            if (StringsKt.contains(g, c, false)) {
                                matchLetter = true;
                                break;
                            }
                        }
                        // Stops at the first character found in any group. The hint is added once,
                        // however many such letters the plate has.
                        if (matchLetter) {
                            confusedLetterFound = true;
                            break;
                        }
                        r2++;
                    } else {
                        break;
                    }
                }
                if (confusedLetterFound) {
                    String confusedMessage = "💡 " + LocalizedText.pick("Kamera bazı harfleri karıştırabilir (V/I/L/T/J, O/D/G, E/F). Kayıt varsa \"Elle plaka\" ile harfi düzeltip deneyin.", "The camera can confuse some letters (V/I/L/T/J, O/D/G, E/F). If a record exists, fix the letter with \"Manual plate\" and try again.");
                    int grayMuted = UiStyles.mutedGray;
                    cardBox.addView(buildInfoLine(this, confusedMessage, grayMuted, 4));
                }
            } else {
                String qwxMessage = "⚠️ " + LocalizedText.pick("Okunan plakada Türk plakalarında kullanılmayan bir harf var (Q, W, X, Ç, Ş, Ö, Ü, Ğ): okuma yanlış. \"Elle plaka\" ile düzeltip deneyin.", "The read plate has a letter not used on Turkish plates (Q, W, X, Ç, Ş, Ö, Ü, Ğ): misread. Fix it with \"Manual plate\".");
                int amberWarn = UiStyles.amber;
                cardBox.addView(buildInfoLine(this, qwxMessage, amberWarn, 4));
            }

            // The not-found card adds its own manual-entry warning when the flag is true.
            if (isValid) {
                String modalMessage = "⚠️ " + LocalizedText.pick("Okuma belirsiz; elle plaka girerek de deneyebilirsiniz.", "Uncertain reading; try manual entry.");
                int amberWarn = UiStyles.amber;
                cardBox.addView(buildInfoLine(this, modalMessage, amberWarn, 4));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the unsupported-phone dialog is shown, setup stops here. database, scanner and the
        // views stay null, which is why onResume and onPause check for null.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
            return;
        }

        database = AppDatabase.Holder.get(this);

        // The camera controller is created before the views, but it is bound to the preview only
        // later, in startCamera.
        scanner = new CameraController(this, new SweepActions(this, 0), new PlateActionFunction(2, this));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(1);
        body.setBackgroundColor(Color.parseColor("#0F172A"));

        LinearLayout headerBox = new LinearLayout(this);
        headerBox.setOrientation(1);
        headerBox.setPadding(UiStyles.dipToPixels(this, 16), UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 16), UiStyles.dipToPixels(this, 8));
        UiStyles.applyPaddingInsets(UiStyles.instance, headerBox, 4);

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(0);
        // Gravity 16 is CENTER_VERTICAL, which lines up the close icon, the title and the torch
        // icon.
        titleRow.setGravity(16);

        TextView close = new TextView(this);
        close.setText("✕");
        close.setTextSize(22.0f);
        close.setTextColor(Color.WHITE);
        close.setPadding(UiStyles.dipToPixels(this, 4), UiStyles.dipToPixels(this, 6), UiStyles.dipToPixels(this, 12), UiStyles.dipToPixels(this, 6));
        // The ✕ view gets a ClickHandler built with this activity and 4.
        close.setOnClickListener(new ClickHandler(this, 4));
        titleRow.addView(close);

        TextView header = new TextView(this);
        header.setText("🔍 " + LocalizedText.pick("Park Taraması", "Lot Sweep"));
        header.setTextSize(17.0f);
        header.setTextColor(Color.WHITE);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        // -2 is WRAP_CONTENT. Zero width with weight 1 makes the title take the space between the
        // two icons.
        header.setLayoutParams(new LinearLayout.LayoutParams(ZERO_VALUE, -2, 1.0f));
        titleRow.addView(header);

        TextView flash = new TextView(this);
        flash.setText("🔦");
        flash.setTextSize(22.0f);
        flash.setPadding(UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 6), UiStyles.dipToPixels(this, 6), UiStyles.dipToPixels(this, 6));
        flash.setAlpha(0.6f);
        // The torch view is passed to its own listener together with the activity.
        flash.setOnClickListener(new ActionListener2(this, flash, 6));
        titleRow.addView(flash);

        headerBox.addView(titleRow);

        TextView counters = new TextView(this);
        counters.setTextSize(12.5f);
        counters.setTextColor(Color.parseColor("#CBD5E1"));
        counters.setPadding(ZERO_VALUE, UiStyles.dipToPixels(this, 4), ZERO_VALUE, ZERO_VALUE);
        // Stored in a field so updateCounters can write to it. onResume checks it for null to
        // detect an early-returned onCreate.
        countersView = counters;
        headerBox.addView(countersView);

        body.addView(headerBox);

        cameraFrame = new ScanFrameOverlay(this);
        androidx.camera.view.PreviewView pv = cameraFrame.getPreview();
        previewView = pv;
        int previewHeight = UiStyles.dipToPixels(this, ScreenUtils.previewHeight(this));
        // -1 is MATCH_PARENT. The height comes from ScreenUtils in dp and is converted to pixels.
        LinearLayout.LayoutParams camLayout = new LinearLayout.LayoutParams(-1, previewHeight);
        camLayout.leftMargin = UiStyles.dipToPixels(this, 12);
        camLayout.rightMargin = UiStyles.dipToPixels(this, 12);
        body.addView(cameraFrame, camLayout);

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(1);
        // -1 is the ARGB value for opaque white.
        panel.setBackground(UiStyles.createRoundedBackground(-1, 18, this, null));
        panel.setPadding(UiStyles.dipToPixels(this, 14), UiStyles.dipToPixels(this, 12), UiStyles.dipToPixels(this, 14), UiStyles.dipToPixels(this, 12));
        UiStyles.applyPaddingInsets(UiStyles.instance, panel, 2);

        ScrollView scroller = new ScrollView(this);
        LinearLayout cardBoxInner = new LinearLayout(this);
        cardBoxInner.setOrientation(1);
        // cardBox holds the current plate's card and listBox holds the cached cards. Both share
        // one ScrollView, so the list scrolls under the card.
        cardBox = cardBoxInner;

        listBox = new LinearLayout(this);
        listBox.setOrientation(1);

        LinearLayout contentBox = new LinearLayout(this);
        contentBox.setOrientation(1);

        contentBox.addView(cardBox);

        contentBox.addView(listBox);

        scroller.addView(contentBox);

        // Zero height with weight 1 lets the scroller take all the panel height left above the
        // button row.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        panel.addView(scroller, scrollParams);

        LinearLayout buttonBox = new LinearLayout(this);
        buttonBox.setOrientation(0);

        String manualBtn = "⌨️ " + LocalizedText.pick("Elle plaka", "Manual");
        // The manual-entry and summary buttons both get SweepActions, built with 3 and 1
        // respectively.
        TextView manual = UiStyles.createOutlineButton(this, manualBtn, new SweepActions(this, 3));
        manual.setTextSize(13.0f);
        LinearLayout.LayoutParams manParams = new LinearLayout.LayoutParams(ZERO_VALUE, UiStyles.dipToPixels(this, 48), 1.0f);
        manParams.rightMargin = UiStyles.dipToPixels(this, 6);
        buttonBox.addView(manual, manParams);

        String summaryBtn = "📋 " + LocalizedText.pick("Özet", "Summary");
        TextView summary = UiStyles.createDarkButton(this, summaryBtn, new SweepActions(this, 1));
        summary.setTextSize(13.0f);
        buttonBox.addView(summary, new LinearLayout.LayoutParams(ZERO_VALUE, UiStyles.dipToPixels(this, 48), 1.0f));

        // The button row sits outside the ScrollView, so it stays visible while the cards scroll.
        panel.addView(buttonBox, UiStyles.createLayoutParams(8, ZERO_VALUE, this, 43));

        LinearLayout.LayoutParams panelLayout = new LinearLayout.LayoutParams(-1, ZERO_VALUE, 1.0f);
        panelLayout.topMargin = UiStyles.dipToPixels(this, 10);
        body.addView(panel, panelLayout);

        setContentView(body);

        // Fills the card area before any plate is read.
        showInstructions();

        DataSnapshot cachedSnapshot = null;
        try {
            // The file is read from the app's private files directory. Any read or parse exception
            // is swallowed, leaving savedList null.
            File listFile = new File(getFilesDir(), "saha_listesi.json");
            File actualFile = listFile.exists() ? listFile : null;
            if (actualFile != null) {
                String content = FilesKt.readText(actualFile, Charsets.UTF_8);
                cachedSnapshot = FieldListHelper.parseFieldList(content);
            }
        } catch (Exception ignored) {}
        savedList = cachedSnapshot;

        String cachedUri = getSharedPreferences("saha", Context.MODE_PRIVATE).getString("uri", null);
        // A blank stored URI counts as absent. Only a non-blank one starts the background
        // ParkSweepTask thread.
        String finalUri = (cachedUri == null || StringsKt.isBlank(cachedUri)) ? null : cachedUri;
        if (finalUri != null) {
            new Thread(new ParkSweepTask(this, 0)).start();
        }

        // Shows the counters at once: the open-record total, with zero scans.
        updateCounters();

        // Request code 502 must match the check in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 502);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 502) {
            // firstOrNull returns null for an empty result array, such as an interrupted request,
            // and that case takes the denied branch. 0 is PERMISSION_GRANTED.
            Integer firstResult = ArraysKt.firstOrNull(grantResults);
            if (firstResult != null && firstResult.intValue() == 0) {
                startCamera();
            } else {
                // Scanning still works through the manual plate button.
                Toast.makeText(this, LocalizedText.pick("Kamera izni verilmedi. Alttan elle plaka girebilirsiniz.", "Camera permission denied. Use manual entry."), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 0 is PERMISSION_GRANTED. The camera is restarted only when it isn't already running,
        // such as after onPause released it.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            CameraController c = scanner;
            if (c != null && !c.running) {
                startCamera();
            }
        }
        // Refreshes the counters on return, since open records may have changed on another screen.
        if (countersView != null) {
            updateCounters();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CameraController c = scanner;
        // The null check covers an onCreate that returned before the controller was made.
        // Releasing here pairs with the restart in onResume.
        if (c != null) {
            c.release();
        }
    }
}
