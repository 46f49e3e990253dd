/*
 * Shows the visit history of vehicles by plate, on one screen built in code. onCreate sets the db,
 * etSearch and contentContainer fields, adds a plate search bar, then fills contentContainer with
 * either one plate's history or the most frequent vehicles. Both showPlateHistory and
 * showFrequentVehicles first clear contentContainer, so each call replaces what was shown before.
 * The two show methods read db and contentContainer, so they depend on onCreate having set them.
 * Each history or vehicle row gets its click handling from ActionListener2, built with the
 * activity and that row's record or summary.
 */
package com.bradetor.otoparkkolay;

import app.util.HashUtils;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.TimeFormat;
import app.util.UnsupportedPhoneDialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ActivityActionRunner;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActionListener2;
import data.AppDatabase;
import app.ui.ServiceRecord;
import app.ui.Customer;
import app.ui.FormatterFunction;
import app.ui.ParkingRecord;
import app.ui.PlateUtils;
import app.ui.RecordPhoto;
import app.ui.SearchTextWatcher;
import app.ui.UiStyles;
import app.ui.Vehicle;
import app.ui.VehicleHistorySummary;
import app.ui.VehicleStatus;

import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class VehicleHistoryActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by both show methods; stays null if onCreate returns early at the
     * unsupported-phone check.
     */
    public AppDatabase db;
    public EditText etSearch;
    public LinearLayout contentContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check returns true, onCreate stops here, so db, etSearch and contentContainer
        // are never set and no screen content is built.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) return;

        db = AppDatabase.Companion.getInstance(this);
        UiStyles s = UiStyles.INSTANCE;
        LinearLayout root = s.createColumn(this);

        // --- Top Search Bar (plate search & camera button) ---
        ViewGroup searchCard = s.createCard(this);
        LinearLayout searchRow = new LinearLayout(this);
        searchRow.setOrientation(LinearLayout.HORIZONTAL);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);

        etSearch = new EditText(this);
        etSearch.setHint(LocalizedText.localize("\uD83D\uDD0D Plaka ile geçmiş ara (örn. 34 ABC 123)", "\uD83D\uDD0D Search plate history..."));
        etSearch.setTextSize(15.0f);
        etSearch.setSingleLine(true);
        // Width 0 with weight 1 lets the field take whatever space the scan button leaves.
        LinearLayout.LayoutParams epSearch = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        etSearch.setLayoutParams(epSearch);
        searchRow.addView(etSearch);

        Button btnScan = s.createOutlineButton(this, "\uD83D\uDCF7", new ActivityActionRunner(7, this));
        // Both minimums are set: setMinHeight is TextView's own minimum and setMinimumHeight is
        // View's, and measuring respects both, so the button is at least 46dp tall either way.
        btnScan.setMinHeight(s.dipToPixels(this, 46));
        btnScan.setMinimumHeight(s.dipToPixels(this, 46));
        searchRow.addView(btnScan);

        searchCard.addView(searchRow);
        root.addView(searchCard);

        // The watcher is attached before the intent plate is written into the field below, so that
        // setText also reaches it.
        etSearch.addTextChangedListener(new SearchTextWatcher(this, 4));

        // --- Dynamic Records Container ---
        contentContainer = new LinearLayout(this);
        // Orientation 1 is VERTICAL, so results stack top to bottom.
        contentContainer.setOrientation(1);
        contentContainer.setLayoutParams(s.createLayoutParams(10, 0, this, 43));
        root.addView(contentContainer);

        s.showScreen(this, LocalizedText.localize("Plaka & Ziyaret Geçmişi", "Vehicle Visit History"), root);

        // Plate passed in the intent, if any
        String initPlate = getIntent().getStringExtra("extra_plate");
        // getStringExtra returns null when the extra is absent; mapping that to an empty string
        // sends the flow to the frequent-vehicles list.
        if (initPlate == null) initPlate = "";

        // isBlank treats a whitespace-only extra such as "  " as absent too, so it shows the
        // frequent list rather than a lookup.
        if (!StringsKt.isBlank(initPlate)) {
            // The field shows the normalized form of the plate, while the raw extra value is what
            // gets passed to showPlateHistory.
            etSearch.setText(PlateUtils.normalize(initPlate));
            showPlateHistory(initPlate);
        } else {
            showFrequentVehicles();
        }
    }

    public final void showPlateHistory(String plate) {
        // Clearing first makes repeated calls replace the old results instead of stacking them
        // under one another.
        contentContainer.removeAllViews();
        VehicleHistorySummary hist = db.getVehicleHistory(plate);
        // A null summary means no stored vehicle or visits for this plate; one message card
        // echoing the plate as given is shown and the method returns before any stats or timeline
        // are built.
        if (hist == null) {
            UiStyles s = UiStyles.INSTANCE;
            ViewGroup card = s.createCard(this);
            card.addView(s.createTextView(this, LocalizedText.localize("Bu plakaya ait kayıtlı araç veya ziyaret bulunamadı: " + plate, "No history found for plate: " + plate), 13.5f, UiStyles.mutedGray, false));
            contentContainer.addView(card);
            return;
        }

        Vehicle vehicle = hist.vehicle;
        int visits = hist.totalVisits;
        Customer cust = hist.customer;
        UiStyles s = UiStyles.INSTANCE;

        // --- 1. Summary Card Header (License Plate & Brand/Model) ---
        ViewGroup card = s.createCard(this);
        LinearLayout headerRow = new LinearLayout(this);
        // Orientation 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL, so the badge and text
        // line up on one row.
        headerRow.setOrientation(0);
        headerRow.setGravity(16);

        View plateBadge = s.createPlateBadge(this, vehicle.plateNorm);
        headerRow.addView(plateBadge);

        // Brand/model and color, blank parts left out
        String[] brandParts = new String[2];
        brandParts[0] = vehicle.brandModel;
        brandParts[1] = vehicle.color;
        ArrayList<String> nonBlankParts = new ArrayList<>();
        for (String part : CollectionsKt.listOf(brandParts)) {
            if (!StringsKt.isBlank(part)) {
                nonBlankParts.add(part);
            }
        }
        String brandStr = CollectionsKt.joinToString(nonBlankParts, " • ", "", "", -1, "...", null);
        if (brandStr.length() > 0) {
            View brandText = s.createTextView(this, brandStr, 14.0f, UiStyles.textDark, true);
            // Width 0 with weight 1 lets the brand text fill the row after the plate badge; -2 is
            // WRAP_CONTENT.
            LinearLayout.LayoutParams epBrand = new LinearLayout.LayoutParams(0, -2, 1.0f);
            epBrand.leftMargin = s.dipToPixels(this, 10);
            brandText.setLayoutParams(epBrand);
            headerRow.addView(brandText);
        }
        card.addView(headerRow);

        // --- 2. Linked Customer Info ---
        if (cust != null) {
            String phoneName = cust.phone;
            LinearLayout cRow = new LinearLayout(this);
            cRow.setOrientation(0);
            cRow.setGravity(16);
            cRow.setPadding(0, s.dipToPixels(this, 6), 0, 0);

            View cNameText = s.createTextView(this, "\uD83D\uDC64 " + cust.name, 13.5f, UiStyles.textDark, false);
            cRow.addView(cNameText);

            // The phone line is added only for a non-empty number; its click handling is built
            // from the customer record.
            if (phoneName.length() > 0) {
                TextView btnPhone = new TextView(this);
                btnPhone.setText("\uD83D\uDCDE " + phoneName);
                btnPhone.setTextSize(13.0f);
                btnPhone.setTextColor(UiStyles.brandBlue);
                btnPhone.setPadding(s.dipToPixels(this, 12), 0, 0, 0);

                btnPhone.setOnClickListener(new ActionListener2(this, cust, 16));

                cRow.addView(btnPhone);
            }
            card.addView(cRow);
        }

        // --- 3. Visit Analytics Box (Total Visits, Total Spent, Avg Stay Time) ---
        LinearLayout statsRow = new LinearLayout(this);
        statsRow.setOrientation(0);
        statsRow.setPadding(0, s.dipToPixels(this, 10), 0, 0);

        // Three equal-weight columns; the first two get a 4dp right margin as the gap, and the
        // last gets none, so no gap is left at the row's end.
        LinearLayout s1 = createStatCard(UiStyles.navyBackground, LocalizedText.localize("Toplam Ziyaret", "Visits"), visits + " kez");
        // The total is held in kuruş, the smallest currency unit, and MoneyFormat turns it into
        // display text.
        LinearLayout s2 = createStatCard(UiStyles.brandBlue, LocalizedText.localize("Toplam Harcama", "Total Spent"), MoneyFormat.format(hist.totalSpentKurus));
        LinearLayout s3 = createStatCard(UiStyles.successGreen, LocalizedText.localize("Ortalama Kalış", "Avg Stay"), TimeFormat.formatDuration(hist.averageStayMinutes));

        LinearLayout.LayoutParams eps1 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        eps1.rightMargin = s.dipToPixels(this, 4);
        statsRow.addView(s1, eps1);
        LinearLayout.LayoutParams eps2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        eps2.rightMargin = s.dipToPixels(this, 4);
        statsRow.addView(s2, eps2);
        statsRow.addView(s3, new LinearLayout.LayoutParams(0, -2, 1.0f));
        card.addView(statsRow);

        contentContainer.addView(card);

        // --- 4. Visit Timeline List ---
        ViewGroup timelineCard = s.createCard(this);
        timelineCard.setLayoutParams(s.createLayoutParams(12, 0, this, 43));
        timelineCard.addView(s.createTextView(this, LocalizedText.localize("GİRİŞ - ÇIKIŞ ZAMAN ÇİZELGESİ (" + visits + " Kayıt)", "VISIT TIMELINE (" + visits + ")"), 12.5f, UiStyles.mutedGray, true));

        // Each parking record becomes one clickable row in the timeline card, in the order the
        // summary's history list holds them.
        for (ParkingRecord r : (List<ParkingRecord>) hist.history) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(1);
            item.setBackground(s.createRoundedBackground(Color.rgb(248, 250, 252), 8, this, UiStyles.borderGray));
            item.setPadding(s.dipToPixels(this, 10), s.dipToPixels(this, 8), s.dipToPixels(this, 10), s.dipToPixels(this, 8));
            item.setOnClickListener(new ActionListener2(this, r, 17));

            LinearLayout topRow = new LinearLayout(this);
            topRow.setOrientation(0);
            topRow.setGravity(16);

            // Mode "YIKAMA" gets the car icon, "OTOPARK" the parking icon, and every other mode
            // the lightning icon.
            String icon = r.mode.equals("YIKAMA") ? "\uD83D\uDE97" : (r.mode.equals("OTOPARK") ? "\uD83C\uDD7F\uFE0F" : "\u26A1");
            // Locale.US keeps the dd.MM.yyyy digits Western whatever the device locale.
            String entryFormatted = HashUtils.formatDate(r.entryTime, new SimpleDateFormat("dd.MM.yyyy", Locale.US), "format(...)");
            TextView titleLabel = s.createTextView(this, icon + " #" + r.recordId + " • " + entryFormatted, 13.5f, UiStyles.navyBackground, true);
            LinearLayout.LayoutParams epLabel = new LinearLayout.LayoutParams(0, -2, 1.0f);
            titleLabel.setLayoutParams(epLabel);
            topRow.addView(titleLabel);

            String statusLabel = "";
            int statusColorVal = UiStyles.mutedGray;

            // Only OTOPARK statuses are mapped here. An unknown status is shown as its raw code in
            // gray, and other modes take both label and color from VehicleStatus.
            if (r.mode.equals("OTOPARK")) {
                switch (r.status) {
                    case "ICERIDE":
                        statusLabel = LocalizedText.localize("İçeride (Park Halinde)", "Parked Inside");
                        statusColorVal = UiStyles.successGreen;
                        break;
                    case "CIKTI":
                        statusLabel = LocalizedText.localize("Çıkış Yaptı", "Checked Out");
                        statusColorVal = UiStyles.mutedGray;
                        break;
                    case "IPTAL":
                        statusLabel = LocalizedText.localize("İptal Edildi", "Cancelled");
                        statusColorVal = UiStyles.dangerRed;
                        break;
                    default:
                        statusLabel = r.status;
                        statusColorVal = UiStyles.mutedGray;
                        break;
                }
            } else {
                statusLabel = VehicleStatus.statusLabel(r.status);
                statusColorVal = VehicleStatus.statusColor(r.status);
            }
            topRow.addView(s.createChip(statusColorVal, this, statusLabel));
            item.addView(topRow);

            String entryTimeStr = TimeFormat.formatTime(r.entryTime);
            // An exitTime of 0 or below is taken to mean the vehicle has not left yet, so "Inside"
            // is shown in place of an exit time.
            String exitTimeStr = r.exitTime > 0 ? TimeFormat.formatTime(r.exitTime) : LocalizedText.localize("İçeride", "Inside");

            // With an exit later than entry the stay is exit minus entry; entry 10:00 and exit
            // 11:30 give 5,400,000 ms / 60000 = 90 minutes. Any other record, including exitTime
            // 0, is measured up to now. Integer division truncates, so 119,999 ms counts as 1
            // minute.
            long stayMin = (r.exitTime > r.entryTime) ? (r.exitTime - r.entryTime) / 60000L : (System.currentTimeMillis() - r.entryTime) / 60000L;
            String durStr = TimeFormat.formatDuration(stayMin);

            // Both language variants are built here and localize picks one.
            String activityLog = LocalizedText.localize("Giriş: " + entryTimeStr + "  •  Çıkış: " + exitTimeStr + "  (" + durStr + ")", "Entry: " + entryTimeStr + " • Exit: " + exitTimeStr + " (" + TimeFormat.formatDuration(stayMin) + ")");
            item.addView(s.createTextView(this, activityLog, 12.5f, UiStyles.mutedGray, false), s.createLayoutParams(4, 0, this, 43));

            // Services attached to the record
            List<ServiceRecord> services = db.listServices(r.recordId);
            if (!services.isEmpty()) {
                // FormatterFunction turns each service into the text joined here; with no services
                // the line is left out altogether.
                String serviceNames = CollectionsKt.joinToString(services, ", ", "", "", -1, "...", new FormatterFunction(18));
                item.addView(s.createTextView(this, "\uD83E\uDDFC " + serviceNames, 12.0f, UiStyles.textDark, false), s.createLayoutParams(4, 0, this, 43));
            }

            LinearLayout payItemRow = new LinearLayout(this);
            payItemRow.setOrientation(0);
            payItemRow.setGravity(16);
            payItemRow.setPadding(0, s.dipToPixels(this, 4), 0, 0);

            // A positive paid amount shows the money with its payment type in blue; zero or less
            // shows the "no payment" label in gray.
            String payTypeLabel = r.paidKurus > 0 ? MoneyFormat.format(r.paidKurus) + " (" + r.paymentType + ")" : LocalizedText.localize("Ödeme Alınmadı", "No Payment");
            int payColor = r.paidKurus > 0 ? UiStyles.brandBlue : UiStyles.mutedGray;

            View payText = s.createTextView(this, payTypeLabel, 13.0f, payColor, true);
            payText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            payItemRow.addView(payText);

            List<RecordPhoto> photos = db.listPhotos(r.recordId, null);
            int photoCount = 0;
            // Only photos that are not marked skipped and have a non-blank file path are counted;
            // a record with only skipped entries gets no badge.
            for (RecordPhoto p : photos) {
                if (!p.skipped && !StringsKt.isBlank(p.filePath)) {
                    photoCount++;
                }
            }
            if (photoCount > 0) {
                View photoBadge = s.createTextView(this, "\uD83D\uDCF7 " + photoCount + " Foto", 11.5f, UiStyles.mutedGray, false);
                payItemRow.addView(photoBadge);
            }

            item.addView(payItemRow);
            // Each row is added with its own spacing params, so rows do not touch each other
            // inside the card.
            timelineCard.addView(item, s.createLayoutParams(8, 0, this, 43));
        }
        contentContainer.addView(timelineCard);
    }

    public final void showFrequentVehicles() {
        contentContainer.removeAllViews();
        // At most 25 summaries are requested; the rows follow the order of the returned list.
        List<VehicleHistorySummary> topList = db.listTopVisitors(25);
        UiStyles s = UiStyles.INSTANCE;
        ViewGroup card = s.createCard(this);
        card.addView(s.createTextView(this, LocalizedText.localize("EN SIK GELEN ARAÇLAR (MÜŞTERİ PORTFÖYÜ)", "MOST FREQUENT VEHICLES"), 13.0f, UiStyles.mutedGray, true));

        // An empty list still shows the card title, with a placeholder line under it instead of
        // rows.
        if (topList.isEmpty()) {
            card.addView(s.createTextView(this, LocalizedText.localize("Henüz kayıtlı araç geçmişi bulunmuyor.", "No vehicle history records yet."), 13.5f, UiStyles.mutedGray, false), s.createLayoutParams(8, 0, this, 43));
        } else {
            for (VehicleHistorySummary top : topList) {
                LinearLayout item = new LinearLayout(this);
                item.setOrientation(0);
                item.setGravity(16);
                item.setBackground(s.createRoundedBackground(Color.rgb(248, 250, 252), 8, this, UiStyles.borderGray));
                item.setPadding(s.dipToPixels(this, 8), s.dipToPixels(this, 8), s.dipToPixels(this, 8), s.dipToPixels(this, 8));
                // Each row's click handling is built from that row's summary.
                item.setOnClickListener(new ActionListener2(this, top, 15));

                Vehicle v = top.vehicle;
                long spent = top.totalSpentKurus;
                int visits = top.totalVisits;

                // Plate
                View platePill = s.createPlateBadge(this, v.plateNorm);
                item.addView(platePill);

                LinearLayout infoCol = new LinearLayout(this);
                infoCol.setOrientation(1);
                LinearLayout.LayoutParams epInfo = new LinearLayout.LayoutParams(0, -2, 1.0f);
                epInfo.leftMargin = s.dipToPixels(this, 8);
                infoCol.setLayoutParams(epInfo);

                String vDetail = top.vehicle.brandModel;
                // Unlike the history header, this checks length rather than isBlank, so a
                // whitespace-only brandModel is shown as it is. An empty one falls back to the
                // customer name, or "Unknown" when no customer is linked.
                if (vDetail.length() == 0) {
                    vDetail = top.customer != null ? top.customer.name : LocalizedText.localize("Bilinmiyor", "Unknown");
                }
                infoCol.addView(s.createTextView(this, vDetail, 13.5f, UiStyles.textDark, true));

                String visitsAndCash = LocalizedText.localize(visits + " ziyaret • Toplam " + MoneyFormat.format(spent), visits + " visits • Total " + MoneyFormat.format(spent));
                infoCol.addView(s.createTextView(this, visitsAndCash, 11.5f, UiStyles.mutedGray, false));
                item.addView(infoCol);

                TextView arrow = new TextView(this);
                arrow.setText("›");
                arrow.setTextSize(22.0f);
                arrow.setTextColor(UiStyles.mutedGray);
                item.addView(arrow);

                // Rows get spacing params so they are spaced apart inside the card.
                card.addView(item, s.createLayoutParams(6, 0, this, 43));
            }
        }
        contentContainer.addView(card);
    }

    /**
     * Builds one small tile with the label in small gray text on top and the value in bold, in the
     * given color, under it; the caller supplies width and margins when adding it.
     */
    public final LinearLayout createStatCard(int color, String label, String value) {
        LinearLayout cardCol = new LinearLayout(this);
        cardCol.setOrientation(1);
        cardCol.setGravity(Gravity.CENTER);
        UiStyles s = UiStyles.INSTANCE;
        // Passing null as the last argument gives the tile a fill with no border color, unlike the
        // bordered timeline rows.
        cardCol.setBackground(s.createRoundedBackground(Color.rgb(241, 245, 249), 6, this, null));
        cardCol.setPadding(s.dipToPixels(this, 4), s.dipToPixels(this, 6), s.dipToPixels(this, 4), s.dipToPixels(this, 6));

        // Despite its name, valText holds the label, and labText below holds the value.
        TextView valText = s.createTextView(this, label, 10.5f, UiStyles.mutedGray, false);
        cardCol.addView(valText);

        TextView labText = s.createTextView(this, value, 13.0f, color, true);
        // Gravity 17 is CENTER, so a value that wraps stays centered within the tile.
        labText.setGravity(17);
        cardCol.addView(labText, s.createLayoutParams(2, 0, this, 43));
        return cardCol;
    }
}
