/*
 * Builds the gate home screen in code and keeps it current. onCreate lays out a license status
 * strip, a gate-check button, a door area, navigation buttons, a stats line and a "today" panel,
 * and stores the views that change later in fields. onResume calls refresh, which rewrites the
 * license strip, door controls, occupancy counts and stats, then calls renderToday. renderToday
 * rebuilds the today panel from scratch: guests inside past the configured limit, then the day's
 * plate reads, narrowed by the filter field. isUnknownPlate decides which reads count as unknown;
 * that decision drives the counts, the badges and the add buttons.
 */
package com.bradetor.otoparkkolay;

import app.ui.ActionListener2;
import app.ui.ActivityFieldSetter;
import app.ui.BackgroundTask;
import app.ui.ClickHandler;
import app.ui.DataSnapshot;
import app.ui.DpConverter;
import app.ui.GateHomeAction;
import app.ui.GateHomeAction2;
import app.ui.GuestRecord;
import app.ui.LicenseClient;
import app.ui.LicenseManager;
import app.ui.LicenseStatus;
import app.ui.MaintenanceTask;
import app.ui.ParkingUtils;
import app.ui.RecordComparator;
import app.ui.SizeFormatter;
import app.ui.TaskRunner;
import app.ui.UiStyles;
import app.ui.VehicleRecord2;

import app.util.DurationFormat;
import app.util.FieldListHelper;
import app.util.LocalizedText;
import app.util.UnsupportedPhoneDialog;
import app.util.VehicleStats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class GateHomeActivity extends AppCompatActivity {

    /**
     * Assigned only when onCreate gets past the unsupported-phone check, so staying null marks a
     * screen that was never built; refresh writes the license text and colour here.
     */
    public TextView tvLicense;

    /**
     * Stats line under the navigation buttons; refresh rewrites its text from the current
     * snapshot.
     */
    public TextView stats;
    /**
     * Container for the today panel; renderToday empties it and refills it on every call.
     */
    public LinearLayout todayBox;

    /**
     * Its text is replaced on each refresh with the guest, service and owner counts from
     * VehicleStats.summarize.
     */
    public Button btnInside;
    /**
     * Holds only the gate controls row; refresh clears it before adding a new row, so repeated
     * resumes do not stack rows.
     */
    public LinearLayout doorBox;
    /**
     * Index into the three filter chips built in renderToday, in the same order; any value other
     * than 1 or 2 shows all reads.
     */
    public int filter; // 0=hepsi, 1=tanımlı, 2=tanımsız

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        // When the dialog is shown, no views are built and every view field stays null.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) return;

        UiStyles t = UiStyles.INSTANCE;
        LinearLayout root = UiStyles.root(this);
        // Every d.convert result is cast through Number to an int and used as a pixel size for
        // padding, margins and heights.
        DpConverter d = new DpConverter(this, 1);

        TextView license = new TextView(this);
        license.setTextSize(13.5f);
        license.setTypeface(Typeface.DEFAULT_BOLD);
        license.setPadding(((Number) d.convert(12)).intValue(), ((Number) d.convert(9)).intValue(),
                ((Number) d.convert(12)).intValue(), ((Number) d.convert(9)).intValue());
        // Makes the whole license strip tappable.
        license.setOnClickListener(new ClickHandler(this, 2));
        tvLicense = license;
        root.addView(license);

        TextView btnGate = UiStyles.bigButton(this,
                "🛡️ " + LocalizedText.pick("KAPI KONTROLÜ (plaka okut)", "GATE CHECK (scan plate)"),
                new GateHomeAction(this, 3));
        btnGate.setTextSize(17f);
        root.addView(btnGate, UiStyles.params(14, 0, this, 43));

        // === KAPI ===
        LinearLayout doorWrap = new LinearLayout(this);
        doorWrap.setOrientation(LinearLayout.VERTICAL);
        this.doorBox = doorWrap;
        root.addView(doorWrap, UiStyles.params(8, 0, this, 43));

        // === İÇERİDEKİLER (doluluk) ===
        this.btnInside = UiStyles.primaryButton(this,
                "👥 " + LocalizedText.pick("İçeridekiler", "Inside now"),
                new GateHomeAction(this, 4));
        root.addView(this.btnInside, UiStyles.params(8, 0, this, 43));

        root.addView(UiStyles.accentButton(this,
                "📋 " + LocalizedText.pick("Site Listesi (araçlar, misafirler, kara liste)", "Site List (vehicles, guests, blacklist)"),
                new GateHomeAction(this, 5)), UiStyles.params(8, 0, this, 43));
        root.addView(UiStyles.secondaryButton(this,
                "📊 " + LocalizedText.pick("Raporlar (günlük / aylık, içe-dışa aktar)", "Reports (daily / monthly, import / export)"),
                new GateHomeAction(this, 6)), UiStyles.params(8, 0, this, 43));

        TextView tvStats = UiStyles.label(this, "", 13.5f, UiStyles.mutedColor, false);
        tvStats.setPadding(((Number) d.convert(2)).intValue(), ((Number) d.convert(12)).intValue(), 0, 0);
        this.stats = tvStats;
        root.addView(tvStats);

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        Button btnSettings = UiStyles.secondaryButton(this, "⚙️ " + LocalizedText.pick("Ayarlar", "Settings"),
                new GateHomeAction(this, 7));
        // Width 0 with weight 1 on both bottom buttons splits the row evenly; -2 is WRAP_CONTENT
        // for the height.
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0, -2, 1f);
        p1.rightMargin = ((Number) d.convert(6)).intValue();
        bottom.addView(btnSettings, p1);
        bottom.addView(UiStyles.secondaryButton(this, "❓ " + LocalizedText.pick("Yardım", "Help"), new GateHomeAction(this, 8)),
                new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(bottom, UiStyles.params(14, 0, this, 43));

        // === GÜNLÜK KAYITLAR + CSV ===
        LinearLayout todayWrap = new LinearLayout(this);
        todayWrap.setOrientation(LinearLayout.VERTICAL);
        this.todayBox = todayWrap;
        root.addView(todayWrap, UiStyles.params(10, 0, this, 43));

        // The business name comes from the "ayarlar" preferences under key "isletme"; the null
        // check keeps the empty-string default if the lookup yields null.
        String businessName = "";
        String stored = getSharedPreferences("ayarlar", 0).getString("isletme", "");
        if (stored != null) {
            businessName = stored;
        }

        // An empty name falls back to the fixed app title. For example, stored "" gives "🛡️
        // Güvenlik Kolay Mobil", while "Site A" gives "🛡️ Site A".
        String appTitle = "🛡️ " + (businessName.length() == 0 ? "Güvenlik Kolay Mobil" : businessName);
        t.setScreen(this, appTitle, root);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (tvLicense == null) return; // onCreate stopped at the unsupported-phone dialog: no screen to refresh
        refresh();

        GateHomeAction callback = new GateHomeAction(this, 0);
        Context appContext = getApplicationContext();
        // If "son_kontrol" was never saved, it reads as 0, so the elapsed time is huge and a check
        // is due.
        long now = System.currentTimeMillis();
        // Check the license with the server at most every 6 hours, or when none is stored
        if ((now - appContext.getSharedPreferences("lisans_sunucu", 0).getLong("son_kontrol", 0L) >= 21600000L
                || LicenseClient.loadStoredLicense(appContext) == null)
                && LicenseManager.checkRunning.compareAndSet(false, true)) {
            // The thread starts only when compareAndSet flips the flag from false to true, so
            // another resume cannot start a second check while the flag is still set.
            new Thread(new TaskRunner(appContext, 8, callback)).start();
        }

        SizeFormatter.runThrottled(this, false);
    }

    public final void refresh() {
        LicenseManager i = LicenseManager.INSTANCE;
        // Status and remaining trial days are read together; the day count is used only in the
        // TRIAL text.
        LicenseStatus state = i.getCurrentStatus(this);
        int days = i.getRemainingTrialDays(this);

        Pair<String, Integer> st;
        switch (state) {
            case LICENSED:
                st = new Pair<>("✓ " + LocalizedText.pick("Lisanslı", "Licensed"), UiStyles.successColor);
                break;
            case TRIAL:
                st = new Pair<>("⏳ " + LocalizedText.pick(
                        "Deneme sürümü · " + days + " gün kaldı · Lisans Al ›",
                        "Trial · " + days + " days left · Get License ›"),
                        days > 3 ? UiStyles.infoColor : UiStyles.warningColor);
                break;
            case EXPIRED:
                st = new Pair<>("⛔ " + LocalizedText.pick(
                        "Deneme süresi doldu · yeni kayıt kapalı · Lisans Al ›",
                        "Trial ended · new records locked · Get License ›"),
                        UiStyles.dangerColor);
                break;
            case OFFLINE:
            // OFFLINE and any other status share the same warning text.
            default:
                st = new Pair<>("⚠ " + LocalizedText.pick(
                        "Lisans doğrulanamadı · internete bağlanın",
                        "License not verified · go online"),
                        UiStyles.warningColor);
                break;
        }
        String msg = st.getFirst();
        int fg = st.getSecond();

        tvLicense.setText(msg);
        tvLicense.setTextColor(fg);
        tvLicense.setBackground(
                UiStyles.rounded(ColorUtils.setAlphaComponent(fg, 28), 10, this, fg));

        doorBox.removeAllViews();

        LinearLayout gateRow = ParkingUtils.gateControls(52, this, "");
        // gateControls may return null; the door area then stays empty.
        if (gateRow != null) {
            doorBox.addView(gateRow);
        }
        renderToday();

        DataSnapshot snapshot = ParkingUtils.INSTANCE.loadSnapshot(this);
        // Only the order used in the text below is relied on: first is guests, second is service,
        // third is owners.
        Triple<?, ?, ?> counts = VehicleStats.summarize(snapshot);
        Object owners = counts.getThird();
        Object service = counts.getSecond();
        Object guestCount = counts.getFirst();
        btnInside.setText("👥 " + LocalizedText.pick(
                "İçeridekiler: " + guestCount + " misafir · " + service + " servis · " + owners + " malik",
                "Inside now: " + guestCount + " guests · " + service + " service · " + owners + " owners"));

        String statsText;
        TextView textView = stats;
        // A null snapshot means no list has been loaded or created yet, so a setup hint replaces
        // the counts.
        if (snapshot == null) {
            statsText = LocalizedText.pick(
                    "Henüz araç listesi yok. Site Listesi'nden araç ekleyin ya da Excel/CSV dosyası yükleyin.",
                    "No vehicle list yet. Add vehicles in Site List or import an Excel/CSV file.");
        } else {
            List<?> blacklistRecords = snapshot.blacklist;
            List<?> guests = snapshot.guests;
            List<?> residents = snapshot.residents;
            int inside = 0;
            // This inside count is computed here from the inside flags, separately from the
            // summarize counts shown on btnInside.
            for (Object o : guests) {
                if (((GuestRecord) o).inside) inside++;
            }
            // For example, 120 residents, 3 guests inside and 2 blacklist entries give "120
            // resident vehicles · 3 guests/couriers inside · 2 blacklisted".
            statsText = LocalizedText.pick(
                    residents.size() + " site aracı · " + inside + " içeride misafir/kurye · " + blacklistRecords.size() + " kara liste",
                    residents.size() + " resident vehicles · " + inside + " guests/couriers inside · " + blacklistRecords.size() + " blacklisted");
        }
        textView.setText(statsText);
    }

    public final void renderToday() {
        ParkingUtils parking = ParkingUtils.INSTANCE;

        // Clearing first keeps repeated refreshes from adding a second copy of the panel.
        todayBox.removeAllViews();
        DpConverter d = new DpConverter(this, 0);

        // Guests/couriers still inside longer than the configured limit
        DataSnapshot current = parking.loadSnapshot(this);
        // The limit defaults to 4 hours; zero or a negative value turns the overdue list off.
        int limitHours = getSharedPreferences("ayarlar", 0).getInt("misafir_sinir_saat", 4);
        long now = System.currentTimeMillis();
        List<Pair<GuestRecord, Long>> overdue;
        if (current != null && limitHours > 0) {
            ArrayList<GuestRecord> insideGuests = new ArrayList<>();
            for (Object o : current.guests) {
                if (((GuestRecord) o).inside) {
                    insideGuests.add((GuestRecord) o);
                }
            }
            ArrayList<Pair<GuestRecord, Long>> candidates = new ArrayList<>();
            for (GuestRecord guest : insideGuests) {
                Long minutes;
                try {
                    // Only the first 19 characters of the entry string are parsed, in the device's
                    // default time zone; entries that fail to parse are skipped rather than
                    // listed.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                            .parse(StringsKt.take(guest.entry, 19));
                    if (date != null) {
                        // Integer division floors to whole minutes, and an entry time in the
                        // future is clamped to 0.
                        minutes = Math.max(0L, (now - date.getTime()) / 60000L);
                    } else {
                        minutes = null;
                    }
                } catch (Exception e) {
                    minutes = null;
                }
                // With a 4-hour limit the threshold is 240 minutes. A guest who entered 4 h 10 min
                // ago has 250 minutes and is listed; one who entered 3 h 59 min ago has 239 and is
                // not.
                if (minutes != null && minutes >= limitHours * 60L) {
                    candidates.add(new Pair<>(guest, minutes));
                }
            }
            overdue = CollectionsKt.sortedWith(candidates, new RecordComparator(8));
        } else {
            overdue = CollectionsKt.emptyList();
        }

        if (!overdue.isEmpty()) {
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            int danger = UiStyles.dangerColor;
            box.setBackground(UiStyles.rounded(Color.parseColor("#FEF2F2"), 10, this, danger));
            box.setPadding(((Number) d.convert(12)).intValue(), ((Number) d.convert(8)).intValue(),
                    ((Number) d.convert(12)).intValue(), ((Number) d.convert(8)).intValue());
            // The header count is the full overdue total, even when fewer rows are listed below.
            box.addView(UiStyles.label(this,
                    "⏱ " + LocalizedText.pick("Süresi aşan misafir/kurye (" + overdue.size() + ")",
                            "Guests/couriers over the time limit (" + overdue.size() + ")"),
                    14f, danger, true));
            // At most 8 overdue guests get rows.
            for (Pair<GuestRecord, Long> entry : CollectionsKt.take(overdue, 8)) {
                GuestRecord guest = entry.getFirst();
                long minutes = entry.getSecond();
                String note = guest.note;
                String noteText = !StringsKt.isBlank(note) ? " · " + note : "";
                TextView guestRow = UiStyles.label(this,
                        guest.plate + " · " + guest.visitor + noteText + " · " + DurationFormat.format(minutes)
                                + LocalizedText.pick("  (dokun: çıkış ver)", "  (tap: check out)"),
                        13f, UiStyles.textColor, false);
                guestRow.setPadding(0, ((Number) d.convert(5)).intValue(), 0, ((Number) d.convert(2)).intValue());
                // Each row gets a listener bound to that guest record.
                guestRow.setOnClickListener(new ActionListener2(this, guest, 5));
                box.addView(guestRow);
            }
            todayBox.addView(box, UiStyles.params(8, 0, this, 43));
        }

        // The end-of-day button is added even when there are no reads.
        TextView endOfDay = UiStyles.secondaryButton(this,
                "🔚 " + LocalizedText.pick("Vardiya / gün sonu (arşivle, PDF, temizle)",
                        "Shift / end of day (archive, PDF, clear)"),
                new GateHomeAction(this, 1));
        endOfDay.setTextSize(13f);
        todayBox.addView(endOfDay, UiStyles.params(8, 0, this, 43));

        List<VehicleRecord2> records =
                ParkingUtils.readsForDay(this, System.currentTimeMillis(), false);

        TextView title = UiStyles.label(this,
                "📅 " + LocalizedText.pick("Bugünkü okumalar (" + records.size() + ")",
                        "Today's reads (" + records.size() + ")"),
                15f, UiStyles.textColor, true);
        title.setPadding(0, ((Number) d.convert(10)).intValue(), 0, ((Number) d.convert(4)).intValue());
        todayBox.addView(title);

        // With no reads, only the hint is shown and the method returns, so no filter chips, rows
        // or share button appear.
        if (records.isEmpty()) {
            todayBox.addView(UiStyles.label(this,
                    LocalizedText.pick(
                            "Bugün henüz plaka okutulmadı. 'Kapı kontrolü'nde okutulan her plaka (tanımlı ya da tanımsız) burada saat ve durumuyla görünür.",
                            "No plates scanned today yet. Every plate scanned in Gate Check (known or unknown) appears here with time and status."),
                    12.5f, UiStyles.mutedColor, false));
            return;
        }

        // This snapshot classifies every read below; a null snapshot makes every "unk" read
        // unknown.
        DataSnapshot snapshot = parking.loadSnapshot(this);
        List<VehicleRecord2> unknownList = new ArrayList<>();
        for (VehicleRecord2 rec : records) {
            if (isUnknownPlate(snapshot, rec)) {
                unknownList.add(rec);
            }
        }
        // Both passes use the same test, so each read lands in exactly one list and known plus
        // unknown equals all.
        List<VehicleRecord2> knownList = new ArrayList<>();
        for (VehicleRecord2 rec : records) {
            if (!isUnknownPlate(snapshot, rec)) {
                knownList.add(rec);
            }
        }

        LinearLayout filterRow = new LinearLayout(this);
        filterRow.setOrientation(LinearLayout.HORIZONTAL);
        List<String> filterLabels = Arrays.asList(
                LocalizedText.pick("Tümü (" + records.size() + ")", "All (" + records.size() + ")"),
                LocalizedText.pick("Tanımlı (" + knownList.size() + ")", "Known (" + knownList.size() + ")"),
                LocalizedText.pick("Tanımsız (" + unknownList.size() + ")", "Unknown (" + unknownList.size() + ")"));
        for (int i = 0; i < filterLabels.size(); i++) {
            String label = filterLabels.get(i);
            // The selected chip is drawn in the accent style; each other chip gets a listener
            // built with its own index and this activity.
            TextView chip = (i == filter)
                    ? UiStyles.accentButton(this, label, new MaintenanceTask(0))
                    : UiStyles.secondaryButton(this, label, new ActivityFieldSetter(i, 1, this));
            chip.setTextSize(12f);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(0, ((Number) d.convert(44)).intValue(), 1f);
            // Every chip except the last gets a right margin.
            if (i < filterLabels.size() - 1) lp.rightMargin = ((Number) d.convert(5)).intValue();
            filterRow.addView(chip, lp);
        }
        todayBox.addView(filterRow);

        List<VehicleRecord2> shown;
        switch (filter) {
            case 1:
                shown = knownList;
                break;
            case 2:
                shown = unknownList;
                break;
            default:
                shown = records;
                break;
        }

        // An empty filtered list shows a message but does not return, so the share button is still
        // added.
        if (shown.isEmpty()) {
            TextView empty = UiStyles.label(this,
                    filter == 2
                            ? LocalizedText.pick("Tanımsız plaka yok.", "No unknown plates.")
                            : LocalizedText.pick("Kayıt yok.", "Nothing here."),
                    13f, UiStyles.mutedColor, false);
            empty.setPadding(0, ((Number) d.convert(8)).intValue(), 0, 0);
            todayBox.addView(empty);
        }

        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.US);
        // Only the first 60 filtered reads get rows. For example, 75 reads show 60 rows plus the
        // note below.
        int cap = 60;
        for (VehicleRecord2 rec : CollectionsKt.take(shown, cap)) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setBackground(UiStyles.rounded(Color.parseColor("#F8FAFC"), 10, this, UiStyles.borderColor));
            row.setPadding(((Number) d.convert(10)).intValue(), ((Number) d.convert(8)).intValue(),
                    ((Number) d.convert(10)).intValue(), ((Number) d.convert(8)).intValue());

            LinearLayout line = new LinearLayout(this);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            // The record id is formatted as epoch milliseconds to give the HH:mm time.
            long ts = rec.id;
            String det = rec.detail;
            String photo = rec.photo;
            String timeStr = fmt.format(new Date(ts));
            TextView tTime = UiStyles.label(this, timeStr, 13f, UiStyles.mutedColor, false);
            line.addView(tTime, new LinearLayout.LayoutParams(((Number) d.convert(46)).intValue(), -2));

            LinearLayout sub = new LinearLayout(this);
            sub.setOrientation(LinearLayout.VERTICAL);
            sub.addView(UiStyles.label(this, rec.plate, 15f, UiStyles.textColor, true));
            if (!StringsKt.isBlank(det)) sub.addView(UiStyles.label(this, det, 11.5f, UiStyles.mutedColor, false));
            line.addView(sub, new LinearLayout.LayoutParams(0, -2, 1f));

            // A read saved as "unk" whose plate now matches the site list is shown as added, with
            // a success-coloured badge instead of its stored label and level.
            boolean added = rec.category.equals("unk") && !isUnknownPlate(snapshot, rec);

            TextView badge = new TextView(this);
            badge.setText(added
                    ? "✓ " + LocalizedText.pick("EKLENDİ", "ADDED")
                    : rec.label);
            badge.setTextSize(11f);
            badge.setTextColor(Color.WHITE);
            badge.setTypeface(Typeface.DEFAULT_BOLD);
            // rec.level is used directly as the badge background colour.
            badge.setBackground(UiStyles.rounded(
                    added ? UiStyles.successColor : rec.level, 8, this, null));
            badge.setPadding(((Number) d.convert(8)).intValue(), ((Number) d.convert(3)).intValue(),
                    ((Number) d.convert(8)).intValue(), ((Number) d.convert(3)).intValue());
            line.addView(badge);
            row.addView(line);

            // The photo button appears only when the path is non-blank and the file still exists
            // on disk.
            if (!StringsKt.isBlank(photo) && new File(photo).exists()) {
                TextView photoBtn = UiStyles.secondaryButton(this,
                        "🖼 " + LocalizedText.pick("Okuma fotoğrafı", "Read photo"),
                        new GateHomeAction2(this, rec, 0));
                photoBtn.setTextSize(12f);
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(-1, ((Number) d.convert(38)).intValue());
                lp.topMargin = ((Number) d.convert(6)).intValue();
                row.addView(photoBtn, lp);
            }
            // The quick-add button appears only for reads that are still unknown; once a match
            // exists it disappears and the badge reads ADDED.
            if (isUnknownPlate(snapshot, rec)) {
                TextView quickAdd = UiStyles.primaryButton(this,
                        "➕ " + LocalizedText.pick("Ekle", "Add"),
                        new GateHomeAction2(this, rec, 1));
                quickAdd.setTextSize(13f);
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(-1, ((Number) d.convert(42)).intValue());
                lp.topMargin = ((Number) d.convert(6)).intValue();
                row.addView(quickAdd, lp);
            }

            todayBox.addView(row, UiStyles.params(5, 0, this, 43));
        }
        if (shown.size() > cap)
            todayBox.addView(UiStyles.label(this,
                    LocalizedText.pick("İlk 60 okuma gösterildi; tümü CSV'de.",
                            "First 60 shown; all are in the CSV."),
                    12f, UiStyles.mutedColor, false));

        // The share listener receives the whole filtered list, including any reads beyond the 60
        // shown.
        TextView share = UiStyles.secondaryButton(this,
                "📤 " + LocalizedText.pick("Listeyi paylaş (CSV)", "Share list (CSV)"),
                new BackgroundTask(this, 5, shown));
        share.setTextSize(13f);
        todayBox.addView(share, UiStyles.params(8, 0, this, 43));
    }

    public static final boolean isUnknownPlate(DataSnapshot index, VehicleRecord2 m) {
        // Only reads with category "unk" can be unknown; these stay unknown when there is no
        // snapshot or findPlateMatches finds no match for the plate. For example, an "unk" read
        // for a plate that has since been added to the site list returns false.
        return m.category.equals("unk") && (index == null || !FieldListHelper.findPlateMatches(index, m.plate).found());
    }
}
