/*
 * Builds a three-tab reports screen whose content area is redrawn from the database on every
 * resume. selectedTab picks renderDailyView, renderMonthlyView or renderPlateView. The daily and
 * monthly views compute a half-open time range in epoch milliseconds and pass it to renderSummary.
 * renderSummary runs the totals queries through sum, loads the records that entered in the range,
 * adds a totals card, and returns those records for the entry list and the CSV export. Listeners
 * are given this activity plus a code; selectedTab, dayOffset and the year/month fields are what
 * renderContent reads on the next redraw.
 */
package com.bradetor.otoparkkolay;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActionListener2;
import app.ui.BackgroundTask;
import app.ui.IndexClickListener;
import app.ui.ParkingRecord;
import app.ui.ParkingUtils;
import app.ui.ReportExportAction;
import app.ui.ReportsClickListener;
import app.ui.UiStyles;
import app.ui.VehicleHistorySummary;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.UnsupportedPhoneDialog;
import data.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Daily and monthly reports of the parking / wash business (cash and card takings, expenses,
 * vehicles, popular services) and a by-plate tab. Takings count kasa_hareket GIRIS rows, as in
 * ExpensesActivity.
 */
public final class ReportsActivity extends AppCompatActivity {
    /**
     * Ends in a space so a WHERE clause can be appended directly. Cursors built from this prefix
     * in renderSummary are handed row by row to AppDatabase.readRecord, so this column list and
     * its order decide what that call reads.
     */
    static final String RECORD_COLUMNS = "SELECT k.id, k.arac_id, a.plaka_norm, a.marka_model, a.musteri_id, m.ad, m.telefon, k.giris_zamani, k.cikis_zamani, k.durum, k.mod, k.toplam_kurus, k.odenen_kurus, k.odeme_turu, k.notlar, k.park_yeri, k.anahtar_askisi, k.tahmini_kalis_dk, k.pesin_kurus, k.pesin_tur FROM kayit k JOIN arac a ON k.arac_id = a.id LEFT JOIN musteri m ON a.musteri_id = m.id ";

    public AppDatabase db;
    /**
     * 0 means daily, 1 monthly, and any other value the plate tab, following the branches in
     * renderContent.
     */
    public int selectedTab;
    public int selectedYear;
    /** 1..12 */
    public int selectedMonth;
    /** 0 today, -1 yesterday. */
    public int dayOffset;
    public final ArrayList<TextView> tabs = new ArrayList<>();
    public LinearLayout content;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
            return;
        }
        db = AppDatabase.Companion.getInstance(this);
        // Starts on the current month. Calendar.MONTH is 0-based, so January is stored as 1.
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        LinearLayout page = UiStyles.createColumn(this);
        LinearLayout tabRow = new LinearLayout(this);
        String[] labels = {"📅 " + LocalizedText.pick("Günlük", "Daily"), "📆 " + LocalizedText.pick("Aylık", "Monthly"), "🚘 " + LocalizedText.pick("Plaka Bazlı", "By Plate")};
        for (int i = 0; i < labels.length; i++) {
            TextView tab = UiStyles.createTextView(this, labels[i], 13.5f, UiStyles.textDark, true);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, UiStyles.dipToPixels(this, 9), 0, UiStyles.dipToPixels(this, 9));
            // Each tab's listener gets its own index i with code 0, so a click can be traced back
            // to its tab.
            tab.setOnClickListener(new IndexClickListener(i, 0, this));
            tabs.add(tab);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f);
            lp.rightMargin = UiStyles.dipToPixels(this, 4);
            tabRow.addView(tab, lp);
        }
        page.addView(tabRow);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        page.addView(content, UiStyles.createLayoutParams(10, 0, this, 0));
        UiStyles.showScreen(this, LocalizedText.pick("Raporlar", "Reports"), page);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // content is null when onCreate stopped at the unsupported-phone dialog, and onResume
        // still runs in that case, so this guard skips the redraw. Redrawing on every resume
        // refreshes the figures after returning from another screen.
        if (content != null) {
            updateTabHighlight();
            renderContent();
        }
    }

    public final void updateTabHighlight() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean on = i == selectedTab;
            // -1 is the int value of opaque white. The selected tab is therefore navy with white
            // text, and the others are white with dark text.
            tabs.get(i).setBackground(UiStyles.createRoundedBackground(on ? UiStyles.navyBackground : -1, 18, this, UiStyles.borderGray));
            tabs.get(i).setTextColor(on ? -1 : UiStyles.textDark);
        }
    }

    public final void renderContent() {
        if (selectedTab == 0) {
            renderDailyView();
        } else if (selectedTab == 1) {
            renderMonthlyView();
        } else {
            renderPlateView();
        }
    }

    public final void renderDailyView() {
        content.removeAllViews();
        Calendar c = Calendar.getInstance();
        // Moves to local midnight of today, then shifts by dayOffset days. With dayOffset -1 the
        // range runs from yesterday 00:00 up to today 00:00. Calendar.add carries correctly across
        // month and year ends.
        c.setTimeInMillis(ParkingUtils.midnight(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_YEAR, dayOffset);
        long from = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_YEAR, 1);
        LinearLayout nav = new LinearLayout(this);
        // The left button is labelled Yesterday and uses code 1; the right button is labelled
        // Today and uses code 0.
        nav.addView(navButton("‹ " + LocalizedText.pick("Dün", "Yesterday"), new ReportsClickListener(this, 1)), new LinearLayout.LayoutParams(0, -2, 1f));
        nav.addView(navButton(LocalizedText.pick("Bugün", "Today") + " ›", new ReportsClickListener(this, 0)), new LinearLayout.LayoutParams(0, -2, 1f));
        content.addView(nav);
        String day = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date(from));
        // The Inside now line is added only for today, because it counts the records open right
        // now, not those open on the chosen day.
        ArrayList<ParkingRecord> records = renderSummary(from, c.getTimeInMillis(), LocalizedText.pick("Günlük Ciro", "Day Total") + " · " + day, dayOffset == 0);
        addRecordList(records, LocalizedText.pick("Bu günün girişleri", "Entries of the day"));
        // Export is offered only when the day has at least one entry.
        if (!records.isEmpty()) {
            content.addView(UiStyles.createOutlineButton(this, "📤 " + LocalizedText.pick("Günlük Raporu Excel / CSV Paylaş", "Share Daily Report as CSV"), new ReportExportAction(this, records, 0)), UiStyles.createLayoutParams(10, 0, this, 0));
        }
    }

    public final void renderMonthlyView() {
        content.removeAllViews();
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time-of-day fields, so from is local midnight on the 1st. Adding one
        // month gives the exclusive end; for example, 12/2024 yields 1 Dec 2024 up to 1 Jan 2025.
        c.clear();
        c.set(selectedYear, selectedMonth - 1, 1);
        long from = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        long to = c.getTimeInMillis();
        LinearLayout nav = new LinearLayout(this);
        nav.setGravity(Gravity.CENTER_VERTICAL);
        // The left and right arrows carry codes 2 and 3.
        nav.addView(navButton("‹", new ReportsClickListener(this, 2)));
        TextView title = UiStyles.createTextView(this, String.format(Locale.US, "%02d / %d", selectedMonth, selectedYear), 16f, UiStyles.navyBackground, true);
        title.setGravity(Gravity.CENTER);
        nav.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        nav.addView(navButton("›", new ReportsClickListener(this, 3)));
        content.addView(nav);
        ArrayList<ParkingRecord> records = renderSummary(from, to, LocalizedText.pick("Aylık Ciro", "Month Total"), false);
        LinearLayout top = UiStyles.createCard(this);
        top.addView(UiStyles.createTextView(this, LocalizedText.pick("EN ÇOK TERCİH EDİLEN HİZMETLER", "MOST POPULAR SERVICES"), 12.5f, UiStyles.mutedGray, true));
        // Services are filtered by the record's entry time, not payment time, and grouped by name.
        // They are ranked by how many rows each has, and only the top five are shown, each with
        // its count and summed price.
        Cursor cur = db.getWritableDb().rawQuery("SELECT kh.hizmet_adi, COUNT(*), SUM(kh.fiyat_kurus) FROM kayit_hizmet kh JOIN kayit k ON kh.kayit_id = k.id WHERE k.giris_zamani >= ? AND k.giris_zamani < ? GROUP BY kh.hizmet_adi ORDER BY COUNT(*) DESC LIMIT 5", range(from, to));
        try {
            while (cur.moveToNext()) {
                top.addView(UiStyles.createTextView(this, cur.getString(0) + "  ×" + cur.getInt(1) + "  ·  " + MoneyFormat.formatKurus(cur.getLong(2)), 13.5f, UiStyles.textDark, false));
            }
        } finally {
            cur.close();
        }
        content.addView(top, UiStyles.createLayoutParams(10, 0, this, 0));
        if (!records.isEmpty()) {
            content.addView(UiStyles.createOutlineButton(this, "📤 " + LocalizedText.pick("Aylık Raporu Excel / CSV Paylaş", "Share Monthly Report as CSV"), new ReportExportAction(this, records, 1)), UiStyles.createLayoutParams(10, 0, this, 0));
        }
    }

    public final void renderPlateView() {
        content.removeAllViews();
        LinearLayout search = UiStyles.createCard(this);
        EditText plate = new EditText(this);
        plate.setHint(LocalizedText.pick("Plaka yazın", "Type a plate"));
        plate.setSingleLine(true);
        search.addView(plate);
        // The search button receives the EditText itself, so the plate text is read when the
        // button is pressed, not when the view is built.
        search.addView(UiStyles.createPrimaryButton(this, "🔍 " + LocalizedText.pick("Geçmişi Göster", "Show History"), new BackgroundTask(plate, 10, this)));
        content.addView(search);
        LinearLayout top = UiStyles.createCard(this);
        top.addView(UiStyles.createTextView(this, LocalizedText.pick("EN SIK GELEN ARAÇLAR", "MOST FREQUENT VEHICLES"), 12.5f, UiStyles.mutedGray, true));
        for (Object o : db.listTopVisitors(10)) {
            VehicleHistorySummary s = (VehicleHistorySummary) o;
            // Each row shows plate, visit count and total spent. Tapping it passes the summary to
            // ActionListener2 with code 8.
            TextView row = UiStyles.createTextView(this, s.vehicle.plateNorm + "  ·  " + s.totalVisits + " " + LocalizedText.pick("ziyaret", "visits") + "  ·  " + MoneyFormat.formatKurus(s.totalSpentKurus), 14f, UiStyles.linkBlue, true);
            row.setPadding(0, UiStyles.dipToPixels(this, 8), 0, UiStyles.dipToPixels(this, 8));
            row.setOnClickListener(new ActionListener2(this, s, 8));
            top.addView(row);
        }
        content.addView(top, UiStyles.createLayoutParams(10, 0, this, 0));
    }

    private TextView navButton(String text, ReportsClickListener listener) {
        TextView t = UiStyles.createTextView(this, text, 14f, UiStyles.brandBlue, true);
        t.setGravity(Gravity.CENTER);
        t.setPadding(UiStyles.dipToPixels(this, 12), UiStyles.dipToPixels(this, 8), UiStyles.dipToPixels(this, 12), UiStyles.dipToPixels(this, 8));
        t.setOnClickListener(listener);
        return t;
    }

    /**
     * Both bounds are bound as decimal strings to the two placeholders, always in from, to order,
     * matching the >= ? AND < ? clauses of every query here.
     */
    private static String[] range(long from, long to) {
        return new String[]{String.valueOf(from), String.valueOf(to)};
    }

    private long sum(String sql, long from, long to) {
        Cursor cur = db.getWritableDb().rawQuery(sql, range(from, to));
        try {
            // Returns 0 when the query yields no row. The SUM queries also wrap in COALESCE, so an
            // empty period gives 0 rather than null.
            return cur.moveToFirst() ? cur.getLong(0) : 0L;
        } finally {
            cur.close();
        }
    }

    /** The totals card for [from, to); returns the records that entered in the period. */
    private ArrayList<ParkingRecord> renderSummary(long from, long to, String title, boolean showInside) {
        // Only GIRIS rows count as takings. Cash and card are queried separately so that each gets
        // its own line.
        long cash = sum("SELECT COALESCE(SUM(tutar_kurus), 0) FROM kasa_hareket WHERE tur = 'GIRIS' AND odeme_turu = 'NAKIT' AND zaman >= ? AND zaman < ?", from, to);
        long card = sum("SELECT COALESCE(SUM(tutar_kurus), 0) FROM kasa_hareket WHERE tur = 'GIRIS' AND odeme_turu = 'KART' AND zaman >= ? AND zaman < ?", from, to);
        long expense = sum("SELECT COALESCE(SUM(tutar_kurus), 0) FROM gider WHERE zaman >= ? AND zaman < ?", from, to);
        // Completed is counted by exit time, while Vehicles in is counted by entry time. A car
        // that entered yesterday and left today therefore counts as completed today but not as
        // entered today.
        long done = sum("SELECT COUNT(*) FROM kayit WHERE durum IN ('TESLIM_EDILDI', 'CIKTI') AND cikis_zamani >= ? AND cikis_zamani < ?", from, to);
        ArrayList<ParkingRecord> records = new ArrayList<>();
        Cursor cur = db.getWritableDb().rawQuery(RECORD_COLUMNS + "WHERE k.giris_zamani >= ? AND k.giris_zamani < ? ORDER BY k.giris_zamani DESC", range(from, to));
        try {
            while (cur.moveToNext()) {
                records.add(AppDatabase.readRecord(cur));
            }
        } finally {
            cur.close();
        }
        LinearLayout card1 = UiStyles.createCard(this);
        card1.addView(UiStyles.createTextView(this, title, 12.5f, UiStyles.mutedGray, true));
        // The large total is cash plus card only: other payment types are left out and expenses
        // are not subtracted. For example, 50000 kuruş cash and 30000 card with a 10000 expense
        // shows 80000 kuruş.
        TextView total = UiStyles.createTextView(this, MoneyFormat.formatKurus(cash + card), 28f, UiStyles.successGreen, true);
        card1.addView(total);
        card1.addView(line("💵 " + LocalizedText.pick("Nakit", "Cash"), MoneyFormat.formatKurus(cash)));
        card1.addView(line("💳 " + LocalizedText.pick("Kredi Kartı", "Card"), MoneyFormat.formatKurus(card)));
        card1.addView(line("📉 " + LocalizedText.pick("Gider", "Expenses"), MoneyFormat.formatKurus(expense)));
        card1.addView(line("🚗 " + LocalizedText.pick("Giriş yapan araç", "Vehicles in"), String.valueOf(records.size())));
        card1.addView(line("🏁 " + LocalizedText.pick("Tamamlanan", "Completed"), String.valueOf(done)));
        if (showInside) {
            card1.addView(line("🅿️ " + LocalizedText.pick("Şu an içeride", "Inside now"), String.valueOf(AppDatabase.listOpenRecords(db).size())));
        }
        content.addView(card1, UiStyles.createLayoutParams(8, 0, this, 0));
        return records;
    }

    private LinearLayout line(String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setPadding(0, UiStyles.dipToPixels(this, 4), 0, 0);
        // The label takes the remaining width (width 0, weight 1), which pushes the value to the
        // right edge.
        row.addView(UiStyles.createTextView(this, label, 13.5f, UiStyles.mutedGray, false), new LinearLayout.LayoutParams(0, -2, 1f));
        row.addView(UiStyles.createTextView(this, value, 13.5f, UiStyles.textDark, true));
        return row;
    }

    private void addRecordList(ArrayList<ParkingRecord> records, String title) {
        LinearLayout list = UiStyles.createCard(this);
        list.addView(UiStyles.createTextView(this, title, 12.5f, UiStyles.mutedGray, true));
        // For an empty list the placeholder is shown, and the loop below adds nothing.
        if (records.isEmpty()) {
            list.addView(UiStyles.createTextView(this, LocalizedText.pick("Kayıt yok.", "No records."), 13.5f, UiStyles.mutedGray, false));
        }
        // Only hour and minute are shown, because this list is used for a single day.
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
        for (ParkingRecord r : records) {
            TextView row = UiStyles.createTextView(this, hm.format(new Date(r.entryTime)) + "  " + r.plateNorm + "  ·  " + r.mode + "  ·  " + MoneyFormat.formatKurus(r.totalKurus), 14f, UiStyles.textDark, false);
            row.setPadding(0, UiStyles.dipToPixels(this, 7), 0, UiStyles.dipToPixels(this, 7));
            // Tapping a row passes that record to ActionListener2 with code 9.
            row.setOnClickListener(new ActionListener2(this, r, 9));
            list.addView(row);
        }
        content.addView(list, UiStyles.createLayoutParams(10, 0, this, 0));
    }
}
