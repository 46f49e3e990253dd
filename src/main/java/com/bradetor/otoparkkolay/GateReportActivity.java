/*
 * Builds a reports screen over a gate's plate readings and weighbridge passes, for one day or one
 * calendar month. onCreate sets contentBox as the screen's column and calls buildReport.
 * buildReport clears that column and redraws everything from the fields monthly, referenceTime,
 * selectedTab and weighbridgeTab, so a change to those fields shows only after buildReport runs
 * again. Its button handlers are given the activity and a tab or action number. The weighbridge
 * branch lists guest trips that carry weights, taken from the merged site state. The reading
 * branch lists gate-log readings split into known and unknown, with counts, a per-day card in
 * monthly mode and capped row lists, and both branches offer CSV export, while shareTextFile
 * writes a text file to the cache directory and opens a share chooser for it.
 */
package com.bradetor.otoparkkolay;

import app.util.FieldListHelper;
import app.util.HashUtils;
import util.LocalizedText;
import app.util.UnsupportedPhoneDialog;
import app.util.WeighbridgeDialogs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.d_2;
import androidx.core.content.FileProvider;

import app.ui.CsvExportTask;
import app.ui.CsvExportTask2;
import app.ui.DataSnapshot;
import app.ui.GateReportAction;
import app.ui.GateReportHandler;
import app.ui.GateReportUpdater;
import app.ui.GuestRecord;
import app.ui.MaintenanceTask;
import app.ui.ParkingUtils;
import app.ui.TripEntry;
import app.ui.TripSummary;
import app.ui.UiStyles;
import app.ui.VehicleRecord2;

import tuple.EntryKey;
import kotlin.Pair;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import format.StringFormat;

import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class GateReportActivity extends AppCompatActivity {
   /**
    * True selects the calendar-month period and false selects a single day; buildReport derives
    * the period bounds, title pattern, time column format and the per-day card from this flag.
    */
   public boolean monthly;
   /**
    * Any instant inside the period to show; buildReport truncates it to the period start, so only
    * its day (or month) matters, and it starts as the moment the activity object is created.
    */
   public long referenceTime = System.currentTimeMillis();
   /**
    * Column that holds every view of the report; it stays null until onCreate assigns it, and each
    * access in buildReport checks for null and throws first.
    */
   public LinearLayout contentBox;
   /**
    * Reading tab in use: 1 shows known readings, 2 shows unknown readings, and any other value
    * shows all of them.
    */
   public int selectedTab;
   /**
    * Weighbridge tab in use: 1 shows the weighbridge report and anything else shows readings;
    * buildReport resets it to 0 whenever the weighbridge tabs are hidden.
    */
   public int weighbridgeTab;
   /**
    * Launcher for an open-document request; it is registered in the constructor because result
    * launchers must be registered before the activity reaches the started state.
    */
   public final ActivityResultLauncher resultLauncher;

    public GateReportActivity() {
        ActivityResultContracts.OpenDocument contract = new ActivityResultContracts.OpenDocument();
        // The callback object receives this activity and the number 3, and it handles the document
        // Uri returned by OpenDocument.
        this.resultLauncher = registerForActivityResult(contract, new d_2(3, this));
    }

    /**
     * Rebuilds the whole report on each call. It adds views in this order: the period switch, the
     * optional weighbridge tabs, the date navigation row, and then either the weighbridge report
     * or the reading report.
     */
    public final void buildReport() {
        // Sizes are given in the units toPixels converts, not in pixels; pad also serves as the
        // gap between paired buttons and as the top padding of the closing notes.
        Integer pad = 6;
        Integer reportButtonHeight = 46;
        Integer reportNavArrowW = 56;
        ViewGroup box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        // Clearing first keeps repeated calls from stacking a second copy of every view under the
        // first.
        box.removeAllViews();
        // Helper whose toPixels converts the size constants above for the layout params and
        // padding in this method.
        GateReportHandler dp = new GateReportHandler(this, 1);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Index 0 is Daily and index 1 is Monthly, which matches the index comparison against
        // monthly below.
        Iterator periods = CollectionsKt.listOf(new String[]{LocalizedText.pick("Günlük", "Daily"), LocalizedText.pick("Aylık", "Monthly")}).iterator();
        int index = 0;

        while (periods.hasNext()) {
            Object item = periods.next();
            int nextIndex = index + 1;
            // Index guard that Kotlin's indexed iteration keeps; it only trips if the counter
            // wraps past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String label = (String) item;
            TextView btn;
            // Parsed as (index == 1) == monthly, so the button for the current period is drawn
            // dark: Daily when monthly is false, Monthly when it is true.
            if (index == 1 == this.monthly) {
                btn = UiStyles.createDarkButton(this, label, new MaintenanceTask(1));
            } else {
                // An unselected period button gets a GateReportUpdater with its index and kind 1;
                // kind 2 is used for weighbridge tabs and kind 0 for reading tabs.
                btn = UiStyles.createOutlineButton(this, label, new GateReportUpdater(this, index, 1));
            }

            btn.setTextSize(13.0F);
            int height = ((Number) dp.toPixels(reportButtonHeight)).intValue();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1.0F);
            // Only the first of the two equal-weight buttons gets a right margin, which leaves one
            // gap between them.
            if (index == 0) {
                params.rightMargin = ((Number) dp.toPixels(pad)).intValue();
            }

            row.addView(btn, params);
            index = nextIndex;
        }

        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        box.addView(row);
        // The weighbridge tabs appear when the setting is on or any guest has a recorded weight.
        showTabs: {
            hasWeights: {
                // Reads the boolean "kantar" from the preferences file "ayarlar"; when it is true,
                // the guest scan is skipped and the tabs are shown.
                SharedPreferences reportPrefs = this.getSharedPreferences("ayarlar", 0);
                boolean gateKey = reportPrefs.getBoolean("kantar", false);
                if (!gateKey) {
                    // A null snapshot or an empty guest list falls through to hiding the tabs.
                    DataSnapshot snapshot = ParkingUtils.siteStore.mergeSiteState(this);
                    if (snapshot != null) {
                        List guests = snapshot.guests;
                        if (!guests.isEmpty()) {
                            for (GuestRecord guest : (List<GuestRecord>) guests) {
                                // A guest counts as weighed when scaleIn or scaleOut is zero or
                                // more. Negative values and NaN fail both tests, because
                                // comparisons with NaN are false, so such guests are skipped.
                                if (!(guest.scaleIn >= 0.0) && !(guest.scaleOut >= 0.0)) {
                                    continue;
                                }

                                // Leaving hasWeights, rather than showTabs, continues to the
                                // tab-building code below.
                                break hasWeights;
                            }
                        }
                    }

                    // With no weighbridge data the tabs are not drawn, so the index is forced back
                    // to the reading view; otherwise a stale value of 1 would leave the user in a
                    // view with no tab to exit.
                    this.weighbridgeTab = 0;
                    break showTabs;
                }
            }

            LinearLayout wbTabs = new LinearLayout(this);
            wbTabs.setOrientation(LinearLayout.HORIZONTAL);
            // Tab 0 is the reading view and tab 1 the weighbridge report, matching how
            // weighbridgeTab is tested further down.
            Iterator tabLabels = CollectionsKt.listOf(new String[]{LocalizedText.pick("Okumalar", "Reads"), "⚖ ".concat(LocalizedText.pick("Kantar raporu", "Weighbridge report"))}).iterator();
            int tab = 0;

            while (tabLabels.hasNext()) {
                Object item = tabLabels.next();
                int nextTab = tab + 1;
                if (tab < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                String label = (String) item;
                TextView btn;
                if (tab == this.weighbridgeTab) {
                    btn = UiStyles.createDarkButton(this, label, new MaintenanceTask(1));
                } else {
                    btn = UiStyles.createOutlineButton(this, label, new GateReportUpdater(this, tab, 2));
                }

                btn.setTextSize(13.0F);
                int height = ((Number) dp.toPixels(reportButtonHeight)).intValue();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1.0F);
                if (tab == 0) {
                    params.rightMargin = ((Number) dp.toPixels(pad)).intValue();
                }

                wbTabs.addView(btn, params);
                tab = nextTab;
            }

            box = this.contentBox;
            if (box == null) {
                Intrinsics.throwUninitializedPropertyAccessException("box");
                throw null;
            }

            // Both optional rows are added with the same createLayoutParams helper; its first
            // argument differs per row (6 here, 8 for the navigation row).
            box.addView(wbTabs, UiStyles.createLayoutParams(6, 0, this, 43));
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.referenceTime);
        // This truncates to local midnight.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (this.monthly) {
            // Monthly mode moves back to the 1st, so a mid-month referenceTime at 14:30 gives the
            // 1st at 00:00.
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }

        // The period start; it is later used both as the export file's date reference and as the
        // lower bound of the queries.
        long start = cal.getTimeInMillis();
        // The period is the half-open range [start, end), where end is the next midnight or the
        // 1st of the next month.
        cal.add(this.monthly ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        long end = cal.getTimeInMillis();
        // Monthly titles show only the month and year; daily titles add the day number and the
        // weekday name.
        String pattern = this.monthly ? "MMMM yyyy" : "dd MMMM yyyy, EEEE";
        // The title is always formatted in Turkish, whichever language LocalizedText.pick chooses
        // for the other labels.
        Locale turkish = new Locale("tr");
        String title = new SimpleDateFormat(pattern, turkish).format(new Date(start));
        LinearLayout nav = new LinearLayout(this);
        nav.setOrientation(LinearLayout.HORIZONTAL);
        nav.setGravity(Gravity.CENTER_VERTICAL);
        // The arrow buttons carry action numbers 3 (previous) and 4 (next); the other
        // GateReportAction numbers used below are 0 for backup, 1 for import and 2 for the shift
        // archive.
        Button prevBtn = UiStyles.createOutlineButton(this, "‹", new GateReportAction(this, 3));
        int prevWidth = ((Number) dp.toPixels(reportNavArrowW)).intValue();
        int prevHeight = ((Number) dp.toPixels(reportButtonHeight)).intValue();
        nav.addView(prevBtn, new LinearLayout.LayoutParams(prevWidth, prevHeight));
        TextView titleView = UiStyles.createTextView(this, title, 15.0F, UiStyles.textDark, true);
        titleView.setGravity(Gravity.CENTER);
        // The title has width 0 and weight 1, so it takes all space left between the two
        // fixed-width arrows.
        nav.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
        Button nextBtn = UiStyles.createOutlineButton(this, "›", new GateReportAction(this, 4));
        int nextWidth = ((Number) dp.toPixels(reportNavArrowW)).intValue();
        int nextHeight = ((Number) dp.toPixels(reportButtonHeight)).intValue();
        nav.addView(nextBtn, new LinearLayout.LayoutParams(nextWidth, nextHeight));
        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        box.addView(nav, UiStyles.createLayoutParams(8, 0, this, 43));
        // The weighbridge branch draws its own list and export controls and then returns, so the
        // reading report below is never built while tab 1 is active.
        if (this.weighbridgeTab == 1) {
            // A second helper, with mode 0, supplies the paddings inside the weighbridge branch.
            GateReportHandler px = new GateReportHandler(this, 0);
            // Locale.US keeps the yyyy-MM-dd digits ASCII, so the day strings compare and slice as
            // plain text.
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            DataSnapshot snapshot = ParkingUtils.siteStore.mergeSiteState(this);
            String from = HashUtils.formatDate(start, df2, "format(...)");
            // The period is half-open, so end itself belongs to the next period; formatting end -
            // 1 ms gives the last day inside it. A daily period gives equal from and to, and a
            // monthly period spans from the 1st to the month's last day.
            String to = df2.format(new Date(end - 1L));
            // The trips come from the site snapshot, not the gate log, and are bounded by
            // inclusive day strings rather than by timestamps.
            ArrayList trips = WeighbridgeDialogs.buildRecordsBetween(snapshot, from, to);
            TripSummary sum = WeighbridgeDialogs.summarizeRecords(trips);
            double totalLoading = sum.loadingKg;
            int loadingCount = sum.loadingCount;
            double totalUnloading = sum.unloadingKg;
            int unloadingCount = sum.unloadingCount;
            int withBoth = sum.withBoth;
            // passes counts every trip in range, while withBoth counts only trips with both an
            // entry and an exit weight, so withBoth never depends on the loading or unloading
            // split.
            int passes = sum.passes;
            box = this.contentBox;
            if (box == null) {
                Intrinsics.throwUninitializedPropertyAccessException("box");
                throw null;
            }

            String unlLbl = WeighbridgeDialogs.formatKg(totalUnloading);
            String loadLbl = WeighbridgeDialogs.formatKg(totalLoading);
            // The Turkish and English summaries are built from the same six values; only one of
            // them is shown.
            String msg = LocalizedText.pick(
                    HashUtils.appendAndBuild(new StringBuilder().append(passes).append(" geçiş (").append(withBoth)
                            .append(" tanesinde giriş ve çıkış kantarı var) · Boşaltma ")
                            .append(unloadingCount).append(": ").append(unlLbl).append(" · Yükleme ").append(loadingCount), ": ", loadLbl),
                    passes + " passes (" + withBoth + " with both weights) · Unloading " + unloadingCount + ": "
                            + WeighbridgeDialogs.formatKg(totalUnloading) + " · Loading " + loadingCount + ": "
                            + WeighbridgeDialogs.formatKg(totalLoading));
            TextView summaryView = UiStyles.createTextView(this, msg, 12.5F, UiStyles.mutedGray, false);
            summaryView.setPadding(0, ((Number) px.toPixels(8)).intValue(), 0, ((Number) px.toPixels(4)).intValue());
            box.addView(summaryView);
            // An empty range still shows the summary line, the export button and the closing note
            // after this hint.
            if (trips.isEmpty()) {
                box = this.contentBox;
                if (box == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("box");
                    throw null;
                }

                TextView hintView = UiStyles.createTextView(this,
                        LocalizedText.pick(
                        "Bu aralıkta kantar bilgisi girilmiş geçiş yok. Ayarlar'da 'Kantar bilgisi' açıkken misafir/kamyon girişinde ve çıkışında kantar (kg) girilir.",
                        "No pass with weighbridge data in this range. With 'Weighbridge info' on in Settings, weights (kg) are entered at entry and exit."),
                        13.0F, UiStyles.mutedGray, false);
                hintView.setPadding(0, ((Number) px.toPixels(8)).intValue(), 0, 0);
                box.addView(hintView);
            }

            // Only the last 120 trips in list order get a card; the export task below still
            // receives the full trips list.
            for (TripEntry entry : (List<TripEntry>) CollectionsKt.takeLast(trips, 120)) {
                GuestRecord record = entry.record;
                // An empty exit time marks a trip still inside, shown with an "inside" label
                // instead of an arrow to the exit time.
                String exitSite = entry.exitTime;
                String date = entry.date;
                ViewGroup row2 = UiStyles.createCard(this);
                String plate = record.plate;
                // The date is expected in yyyy-MM-dd form; characters 8 onward give the day and
                // characters 5–6 give the month, which are shown as dd.MM. A shorter string would
                // make substring throw.
                String dayOfMonth = date.substring(8);
                String month = date.substring(5, 7);
                row2.addView(UiStyles.createTextView(this,
                        plate + "   " + dayOfMonth + "." + month + "  " + entry.entryTime + (exitSite.length() > 0 ? " → ".concat(exitSite)
                        : HashUtils.concat3(" (", LocalizedText.pick("içeride", "inside"), ")")), 14.5F, UiStyles.textDark, true));
                // Note and visitor are joined with " · " after blank parts are dropped; when both
                // are blank, the joined text is blank and no note line is added.
                Iterable notes = CollectionsKt.listOf(new String[]{record.note, record.visitor});
                ArrayList noteParts = new ArrayList<>();
                for (Object part : notes) {
                    if (!StringsKt.isBlank((String) part)) {
                        noteParts.add(part);
                    }
                }

                // A limit of -1 means no truncation, so the "..." marker is never applied.
                String noteText = CollectionsKt.joinToString(noteParts, " · ", "", "", -1, "...", null);
                if (!StringsKt.isBlank(noteText)) {
                    row2.addView(UiStyles.createTextView(this, "\ud83d\udcdd ".concat(noteText), 12.5F, UiStyles.mutedGray, false));
                }

                TextView detView = UiStyles.createTextView(this, WeighbridgeDialogs.describeTrip(record), 13.0F, UiStyles.textDark, true);
                detView.setPadding(0, ((Number) px.toPixels(3)).intValue(), 0, 0);
                row2.addView(detView);
                String company = record.company;
                String vehicleType = record.vehicleType;
                String trailer = record.trailer;
                String waybill = record.waybill;
                // A blank waybill becomes an empty string instead of a bare "Wb. " prefix, and the
                // blank filter below then drops it.
                if (StringsKt.isBlank(waybill)) {
                    waybill = null;
                }

                String waybillText;
                if (waybill == null || (waybillText = LocalizedText.pick("İrs. ", "Wb. ").concat(waybill)) == null) {
                    waybillText = "";
                }

                // Company, vehicle type, trailer and the prefixed waybill form one line, built the
                // same way as the note line.
                Iterable vehicleFields = CollectionsKt.listOf(new String[]{company, vehicleType, trailer, waybillText});
                ArrayList vehicleParts = new ArrayList<>();
                for (Object part : vehicleFields) {
                    if (!StringsKt.isBlank((String) part)) {
                        vehicleParts.add(part);
                    }
                }

                String vehicleText = CollectionsKt.joinToString(vehicleParts, " · ", "", "", -1, "...", null);
                if (!StringsKt.isBlank(vehicleText)) {
                    row2.addView(UiStyles.createTextView(this, "\ud83c\udfd7\ufe0f ".concat(vehicleText), 12.0F, UiStyles.mutedGray, false));
                }

                box = this.contentBox;
                if (box == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("box");
                    throw null;
                }

                box.addView(row2, UiStyles.createLayoutParams(6, 0, this, 43));
            }

            // Shows a footer only when some trips were left out of the list above.
            if (trips.size() > 120) {
                box = this.contentBox;
                if (box == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("box");
                    throw null;
                }

                box.addView(UiStyles.createTextView(this,
                        LocalizedText.pick(
                                "Son 120 geçiş gösterildi; tümü dışa aktarılan dosyada.",
                                "Last 120 shown; all are in the exported file."), 12.0F, UiStyles.mutedGray, false));
            }

            box = this.contentBox;
            if (box == null) {
                Intrinsics.throwUninitializedPropertyAccessException("box");
                throw null;
            }

            // The export receives the day formatter, the period start and every trip, so the file
            // holds all trips, not just the 120 shown.
            TextView exportView = UiStyles.createPrimaryButton(this, "\ud83d\udce4 ".concat(LocalizedText.pick("Kantar raporunu dışa aktar (CSV / Excel'de açılır)", "Export weighbridge report (CSV, opens in Excel)")), new CsvExportTask(this, df2, start, trips));
            exportView.setTextSize(13.0F);
            box.addView(exportView, UiStyles.createLayoutParams(12, 0, this, 43));
            box = this.contentBox;
            if (box == null) {
                Intrinsics.throwUninitializedPropertyAccessException("box");
                throw null;
            }

            // Explains the classification that summarizeRecords applies: the absolute difference
            // is the net weight, and the sign decides unloading versus loading.
            TextView noteView = UiStyles.createTextView(this, LocalizedText.pick("Net = |giriş − çıkış|. Giriş kantarı çıkıştan büyükse Boşaltma, küçükse Yükleme sayılır. Kantar değerleri görevli tarafından kantar fişinden girilir; program kantarı okumaz.", "Net = |entry − exit|. Entry above exit counts as Unloading, below as Loading. Weights are typed in by the guard from the weighbridge ticket; the app does not read the scale."), 11.5F, UiStyles.mutedGray, false);
            noteView.setPadding(0, ((Number) px.toPixels(pad)).intValue(), 0, ((Number) px.toPixels(10)).intValue());
            box.addView(noteView);
            return;
        }

        // Readings are fetched by timestamp over the half-open period [start, end).
        List list = ParkingUtils.gateLog.readingsBetween(this, start, end);
        // The site state is used later to mark unknown plates that now match site data.
        DataSnapshot site = ParkingUtils.siteStore.mergeSiteState(this);
        ArrayList unknown = new ArrayList<>();
        // The category "unk" separates unknown readings from known ones; each reading falls into
        // exactly one of the two lists.
        for (Object reading : list) {
            if (((VehicleRecord2) reading).category.equals("unk")) {
                unknown.add(reading);
            }
        }

        ArrayList known = new ArrayList<>();
        for (Object reading : list) {
            if (!((VehicleRecord2) reading).category.equals("unk")) {
                known.add(reading);
            }
        }

        String[] tabTitles = new String[3];
        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        // Each tab title carries its list size, so the counts stay correct whichever tab is
        // selected.
        tabTitles[0] = LocalizedText.pick(StringFormat.wrapNumber(list.size(), "Tümü (", ")"), "All (" + list.size() + ")");
        tabTitles[1] = LocalizedText.pick(StringFormat.wrapNumber(known.size(), "Tanımlı (", ")"), "Known (" + known.size() + ")");
        tabTitles[2] = LocalizedText.pick(StringFormat.wrapNumber(unknown.size(), "Tanımsız (", ")"), "Unknown (" + unknown.size() + ")");
        Iterator tabIt = CollectionsKt.listOf(tabTitles).iterator();
        int tabIndex = 0;
        while (tabIt.hasNext()) {
            Object item = tabIt.next();
            int nextTab = tabIndex + 1;
            if (tabIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String label = (String) item;
            TextView btn;
            if (tabIndex == this.selectedTab) {
                btn = UiStyles.createDarkButton(this, label, new MaintenanceTask(1));
            } else {
                btn = UiStyles.createOutlineButton(this, label, new GateReportUpdater(this, tabIndex, 0));
            }

            btn.setTextSize(12.0F);
            int height = ((Number) dp.toPixels(44)).intValue();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1.0F);
            // Only the first two of the three tabs get a right margin, which gives two gaps.
            if (tabIndex < 2) {
                params.rightMargin = ((Number) dp.toPixels(5)).intValue();
            }

            tabs.addView(btn, params);
            tabIndex = nextTab;
        }

        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        box.addView(tabs, UiStyles.createLayoutParams(8, 0, this, 43));
        List shown;
        // Any selectedTab value other than 1 or 2, including 0, falls to the default and shows
        // every reading.
        switch (this.selectedTab) {
        case 2:
            shown = unknown;
            break;
        case 1:
            shown = known;
            break;
        default:
            shown = list;
        }

        // Counts by kind use the full period list, so the statistics line stays the same when the
        // selected tab changes.
        LinkedHashMap counts = ParkingUtils.countByKind(list);
        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        int total = list.size();
        ArrayList plates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator plateIt = list.iterator();
        while (plateIt.hasNext()) {
            plates.add(((VehicleRecord2) plateIt.next()).plate);
        }

        // distinct keeps the first occurrence of each plate, so a plate read five times counts
        // once.
        int distinctPlates = CollectionsKt.distinct(plates).size();
        Integer residentCount = (Integer) counts.get("res");
        // A missing "res", "guest" or "blk" key means no readings of that kind and counts as 0.
        int residents = residentCount != null ? residentCount.intValue() : 0;
        Integer guestCount = (Integer) counts.get("guest");
        int guestTotal;
        if (guestCount != null) {
            guestTotal = guestCount;
        } else {
            guestTotal = 0;
        }

        int unknownTotal = unknown.size();
        Integer blacklistCount = (Integer) counts.get("blk");
        String statsTr = total + " okuma · " + distinctPlates + " farklı plaka · site aracı " + residents
                + " · misafir/kurye " + guestTotal + " · tanımsız " + unknownTotal + " · kara liste "
                + (blacklistCount != null ? blacklistCount.intValue() : 0);
        // The English statistics repeat the same computations on the same list, so both strings
        // always carry identical numbers.
        int totalEn = list.size();
        ArrayList platesEn = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator plateItEn = list.iterator();
        while (plateItEn.hasNext()) {
            platesEn.add(((VehicleRecord2) plateItEn.next()).plate);
        }

        int distinctPlatesEn = CollectionsKt.distinct(platesEn).size();
        Integer residentCountEn = (Integer) counts.get("res");
        int residentsEn = residentCountEn != null ? residentCountEn.intValue() : 0;
        Integer guestCountEn = (Integer) counts.get("guest");
        int guestTotalEn = guestCountEn != null ? guestCountEn.intValue() : 0;
        int unknownTotalEn = unknown.size();
        Integer blacklistCountEn = (Integer) counts.get("blk");
        String stats = LocalizedText.pick(statsTr,
                totalEn + " reads · " + distinctPlatesEn + " distinct plates · resident " + residentsEn + " · guest/courier "
                + guestTotalEn + " · unknown " + unknownTotalEn + " · blacklisted "
                + (blacklistCountEn != null ? blacklistCountEn.intValue() : 0));
        TextView statsView = UiStyles.createTextView(this, stats, 12.5F, UiStyles.mutedGray, false);
        statsView.setPadding(0, ((Number) dp.toPixels(8)).intValue(), 0, ((Number) dp.toPixels(4)).intValue());
        box.addView(statsView);
        // The per-day card appears only in monthly mode and only when the period has at least one
        // reading.
        if (this.monthly && !list.isEmpty()) {
            ViewGroup dayCard = UiStyles.createCard(this);
            dayCard.addView(UiStyles.createTextView(this,
                    LocalizedText.pick("Gün gün (toplam · tanımlı · tanımsız)",
                    "Day by day (total · known · unknown)"), 13.0F, UiStyles.textDark, true));
            // An empty selected tab falls back to the full list, so the card still has rows to
            // show.
            List source = !shown.isEmpty() ? shown : list;
            DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            LinkedHashMap byDay = new LinkedHashMap<>();
            Iterator readingIt = source.iterator();
            while (readingIt.hasNext()) {
                Object reading = readingIt.next();
                // The reading id serves as its timestamp in milliseconds, and its local day
                // becomes the grouping key.
                long time = ((VehicleRecord2) reading).id;
                String day = dayFormat.format(new Date(time));
                Object bucket = byDay.get(day);
                if (bucket == null) {
                    bucket = new ArrayList<>();
                    byDay.put(day, bucket);
                }

                ((List) bucket).add(reading);
            }

            // Keys in yyyy-MM-dd sort as text in calendar order, so the TreeMap lists days from
            // earliest to latest.
            TreeMap sortedDays = new TreeMap<>(byDay);
            ArrayList dayRows = new ArrayList<>(sortedDays.size());
            for (Map.Entry entry : (Set<Map.Entry>) sortedDays.entrySet()) {
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                int unknownCount;
                if (value.isEmpty()) {
                    unknownCount = 0;
                } else {
                    Iterator valueIt = value.iterator();
                    unknownCount = 0;
                    while (valueIt.hasNext()) {
                        // Kotlin's count overflow guard; it only trips if the counter wraps past
                        // Integer.MAX_VALUE.
                        if (((VehicleRecord2) valueIt.next()).category.equals("unk") && ++unknownCount < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }

                Integer dayTotal = value.size();
                // Known is total minus unknown. A day with 10 readings, 3 of them "unk", gives the
                // row "dd.MM   10 · 7 · 3"; on the Known tab every unknown value is 0.
                Integer dayKnown = value.size() - unknownCount;
                Pair split = new Pair(dayKnown, unknownCount);
                dayRows.add(new EntryKey(key, dayTotal, split));
            }

            int rowCount = dayRows.size();
            int rowIndex = 0;
            while (rowIndex < rowCount) {
                Object rowItem = dayRows.get(rowIndex);
                rowIndex++;
                EntryKey dayRow = (EntryKey) rowItem;
                String dayKey = (String) dayRow.first;
                int dayTotalCount = ((Number) dayRow.second).intValue();
                Pair split = (Pair) dayRow.third;
                // Slices the dd and MM parts from the yyyy-MM-dd key, in the same way as the
                // weighbridge cards.
                String dayOfMonth = dayKey.substring(8);
                String monthPart = dayKey.substring(5, 7);
                Object knownPart = split.getFirst();
                Object unknownPart = split.getSecond();
                TextView dayView = UiStyles.createTextView(this, dayOfMonth + "." + monthPart + "   " + dayTotalCount + " · " + knownPart + " · " + unknownPart,
                        13.0F, UiStyles.textDark, false);
                dayView.setPadding(0, ((Number) dp.toPixels(2)).intValue(), 0, 0);
                dayCard.addView(dayView);
            }

            box = this.contentBox;
            if (box == null) {
                Intrinsics.throwUninitializedPropertyAccessException("box");
                throw null;
            }

            box.addView(dayCard, UiStyles.createLayoutParams(6, 0, this, 43));
        }

        // Monthly rows add the day and month because they span many days, and the time column
        // widens from 50 to 84 to fit them.
        String timePattern = this.monthly ? "dd.MM HH:mm" : "HH:mm";
        DateFormat timeFormat = new SimpleDateFormat(timePattern, Locale.US);
        // The empty message is followed by the export, backup, import and archive buttons, so
        // those stay reachable.
        if (shown.isEmpty()) {
            box = this.contentBox;
            if (box == null) {
                Intrinsics.throwUninitializedPropertyAccessException("box");
                throw null;
            }

            TextView emptyView = UiStyles.createTextView(this, LocalizedText.pick("Bu aralıkta kayıt yok.", "Nothing in this range."), 13.0F,
                    UiStyles.mutedGray, false);
            emptyView.setPadding(0, ((Number) dp.toPixels(8)).intValue(), 0, 0);
            box.addView(emptyView);
        }

        // Only the last 150 readings of the selected tab get a row; the footer below reports the
        // cut.
        for (VehicleRecord2 reading : (List<VehicleRecord2>) CollectionsKt.takeLast(shown, 150)) {
            boolean matched;
            // Only unknown readings are checked against the site state. When findPlateMatches
            // reports a match there, the badge gets a check mark, and a null site skips the check.
            if (reading.category.equals("unk") && site != null && FieldListHelper.findPlateMatches(site, reading.plate).found()) {
                matched = true;
            } else {
                matched = false;
            }

            LinearLayout line = new LinearLayout(this);
            line.setOrientation(LinearLayout.HORIZONTAL);
            // 16 is Gravity.CENTER_VERTICAL, which lines up the time, plate column and badge on
            // one axis.
            line.setGravity(16);
            line.setBackground(UiStyles.roundedBackground(Color.parseColor("#F8FAFC"), 10, this, UiStyles.borderColor));
            line.setPadding(((Number) dp.toPixels(10)).intValue(), ((Number) dp.toPixels(7)).intValue(),
                    ((Number) dp.toPixels(10)).intValue(), ((Number) dp.toPixels(7)).intValue());
            String time = timeFormat.format(new Date(reading.id));
            int gray = UiStyles.mutedGray;
            TextView timeView = UiStyles.createTextView(this, time, 12.5F, gray, false);
            // The fixed width keeps the plate column aligned across rows.
            int timeWidth = ((Number) dp.toPixels(this.monthly ? 84 : 50)).intValue();
            line.addView(timeView, new LinearLayout.LayoutParams(timeWidth, -2));
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(UiStyles.createTextView(this, reading.plate, 14.5F, UiStyles.textDark, true));
            // A blank detail adds no second line, so the row stays one line tall.
            if (!StringsKt.isBlank(reading.detail)) {
                column.addView(UiStyles.createTextView(this, reading.detail, 11.5F, gray, false));
            }

            line.addView(column, new LinearLayout.LayoutParams(0, -2, 1.0F));
            TextView badge = new TextView(this);
            badge.setText(matched ? HashUtils.concat2(reading.label, " ✓") : reading.label);
            badge.setTextSize(10.5F);
            badge.setTextColor(Color.WHITE);
            badge.setTypeface(Typeface.DEFAULT_BOLD);
            // The badge colour comes from the reading's level value; no border colour is given.
            badge.setBackground(UiStyles.roundedBackground(reading.level, 8, this, null));
            badge.setPadding(((Number) dp.toPixels(7)).intValue(), ((Number) dp.toPixels(3)).intValue(),
                    ((Number) dp.toPixels(7)).intValue(), ((Number) dp.toPixels(3)).intValue());
            line.addView(badge);
            box = this.contentBox;
            if (box == null) {
                Intrinsics.throwUninitializedPropertyAccessException("box");
                throw null;
            }

            box.addView(line, UiStyles.createLayoutParams(5, 0, this, 43));
        }

        if (shown.size() > 150) {
            box = this.contentBox;
            if (box == null) {
                Intrinsics.throwUninitializedPropertyAccessException("box");
                throw null;
            }

            box.addView(UiStyles.createTextView(this,
                    LocalizedText.pick("Son 150 okuma gösterildi; tümü dışa aktarılan dosyada.",
                    "Last 150 shown; all are in the exported file."), 12.0F, UiStyles.mutedGray, false));
        }

        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        // The export gets the selected tab's full list and the period start, not only the 150 rows
        // shown.
        TextView exportView = UiStyles.createPrimaryButton(this,
                "\ud83d\udce4 ".concat(LocalizedText.pick("Dışa aktar (CSV / Excel'de açılır)", "Export (CSV, opens in Excel)")),
                new CsvExportTask2(this, start, shown));
        exportView.setTextSize(13.0F);
        box.addView(exportView, UiStyles.createLayoutParams(12, 0, this, 43));
        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        TextView backupView = UiStyles.createOutlineButton(this,
                "\ud83d\udcbe ".concat(LocalizedText.pick("Tüm defteri yedekle (JSON)", "Back up the whole log (JSON)")),
                new GateReportAction(this, 0));
        backupView.setTextSize(13.0F);
        box.addView(backupView, UiStyles.createLayoutParams(6, 0, this, 43));
        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        TextView importView = UiStyles.createDarkButton(this,
                "\ud83d\udce5 ".concat(LocalizedText.pick("Dosyadan içe aktar (CSV / Excel / JSON)", "Import from file (CSV / Excel / JSON)")),
                new GateReportAction(this, 1));
        importView.setTextSize(13.0F);
        box.addView(importView, UiStyles.createLayoutParams(6, 0, this, 43));
        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        TextView archiveView = UiStyles.createOutlineButton(this, "\ud83d\uddc2 ".concat(LocalizedText.pick("Vardiya arşivi", "Shift archive")),
                new GateReportAction(this, 2));
        archiveView.setTextSize(13.0F);
        box.addView(archiveView, UiStyles.createLayoutParams(6, 0, this, 43));
        box = this.contentBox;
        if (box == null) {
            Intrinsics.throwUninitializedPropertyAccessException("box");
            throw null;
        }

        // Describes the import rules: four columns, an optional header row, and a time-plus-plate
        // pair that is not added twice.
        TextView importHint = UiStyles.createTextView(this,
                LocalizedText.pick("İçe aktarma sütunları: zaman, plaka, durum, ayrıntı (ilk satır başlık olabilir). Aynı zaman ve plaka tekrar eklenmez.",
                "Import columns: time, plate, status, detail (header optional). The same time and plate is not added twice."),
                11.5F, UiStyles.mutedGray, false);
        importHint.setPadding(0, ((Number) dp.toPixels(pad)).intValue(), 0, ((Number) dp.toPixels(10)).intValue());
        box.addView(importHint);
    }

   /**
    * Writes content as UTF-8 to a file of that name in the cache directory, replacing any file
    * already there, and offers it through a share chooser. Any failure, including a FileProvider
    * authority that is not configured, is caught and shown as a long toast.
    */
   public final void shareTextFile(String fileName, String content, String mimeType) {
      try {
         File file = new File(this.getCacheDir(), fileName);
         FilesKt.writeText(file, content, Charsets.UTF_8);
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType(mimeType);
         // The content Uri uses the authority packageName + ".files", so a FileProvider with that
         // authority must cover the cache directory, or getUriForFile throws.
         intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, this.getPackageName() + ".files", file));
         // Lets the receiving app read the shared URI.
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         this.startActivity(Intent.createChooser(intent, LocalizedText.pick("Paylaş", "Share")));
      } catch (Exception e) {
         String message = e.getMessage();
         // A null exception message becomes an empty toast.
         Toast.makeText(this, message == null ? "" : message, Toast.LENGTH_LONG).show();
      }

   }

   /**
    * Builds the screen only on supported phones; when the unsupported-phone dialog is shown, the
    * method returns before contentBox is set or buildReport runs.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
         return;
      }

      UiStyles styles = UiStyles.INSTANCE;
      // contentBox must be assigned before buildReport, because every use there throws on null.
      this.contentBox = UiStyles.createColumn(this);
      String title = "\ud83d\udcca ".concat(LocalizedText.pick("Raporlar", "Reports"));
      LinearLayout box = this.contentBox;
      if (box == null) {
         Intrinsics.throwUninitializedPropertyAccessException("box");
         throw null;
      }

      // The column is handed to the shared screen builder with the Reports title before it is
      // filled, and buildReport then adds the report views into it.
      styles.showScreen(this, title, box);
      this.buildReport();
   }
}
