/*
 * Lists parking subscriptions, each joined with its vehicle and optional customer, filtered by a
 * search text and one of four chips. onCreate builds the fixed page and draws the chips through
 * buildUi; loadSubscribers runs the query and draws the cards on every resume. filterMode and
 * searchQuery are the only inputs loadSubscribers takes besides the database and the clock. The
 * chip and search listeners are given this activity, and the per-row listener gets the Subscriber
 * and an action index.
 */
package com.bradetor.otoparkkolay;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.IndexClickListener;
import app.ui.SearchTextWatcher;
import app.ui.Subscriber;
import app.ui.SubscriberClickListener;
import app.ui.SubscriberClickListener2;
import app.ui.UiStyles;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.UnsupportedPhoneDialog;
import data.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Parking subscriptions (abone): filter chips, search, new subscriber, extend / remind / call / delete per row. */
public final class SubscribersActivity extends AppCompatActivity {
    public static final int FILTER_ALL = 0;
    /**
     * One day in milliseconds, 86,400,000, used to turn the time left into whole days.
     */
    private static final long DAY = 24L * 60L * 60L * 1000L;

    public AppDatabase db;
    /** 0 all, 1 active, 2 ending within 7 days, 3 expired. */
    public int filterMode = FILTER_ALL;
    /**
     * Wrapped in % on both sides by loadSubscribers, so the filter is a substring match on plate,
     * customer name or phone.
     */
    public String searchQuery = "";
    public LinearLayout chipRow;
    public LinearLayout listContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the dialog is shown the method returns before db and the views exist; that is why
        // onResume checks listContainer for null.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
            return;
        }
        db = AppDatabase.Companion.getInstance(this);
        LinearLayout page = UiStyles.createColumn(this);
        TextView back = UiStyles.createTextView(this, "← " + LocalizedText.pick("Geri", "Back"), 15f, UiStyles.brandBlue, false);
        back.setPadding(0, 0, 0, UiStyles.dipToPixels(this, 8));
        // Code 0 on the back link and code 1 on the add button tell the shared listener which
        // action to take.
        back.setOnClickListener(new SubscriberClickListener(this, 0));
        page.addView(back);
        Button add = UiStyles.createPrimaryButton(this, "➕ " + LocalizedText.pick("YENİ ABONE", "NEW SUBSCRIBER"), null);
        add.setOnClickListener(new SubscriberClickListener(this, 1));
        page.addView(add);
        EditText search = new EditText(this);
        search.setHint("🔍 " + LocalizedText.pick("Plaka, isim veya telefon ara", "Search plate, name or phone"));
        search.setSingleLine(true);
        search.addTextChangedListener(new SearchTextWatcher(this, 3));
        page.addView(search, UiStyles.createLayoutParams(8, 0, this, 0));
        chipRow = new LinearLayout(this);
        page.addView(chipRow, UiStyles.createLayoutParams(6, 6, this, 0));
        listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        page.addView(listContainer);
        UiStyles.showScreen(this, LocalizedText.pick("Otopark Aboneleri", "Parking Subscribers"), page);
        // Only the chips are drawn here; the list is filled by onResume, which always follows
        // onCreate.
        buildUi();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (listContainer != null) {
            loadSubscribers();
        }
    }

    /** Rebuilds the filter chips, the selected one dark. */
    public final void buildUi() {
        chipRow.removeAllViews();
        String[] labels = {LocalizedText.pick("Tümü", "All"), LocalizedText.pick("Aktif", "Active"), LocalizedText.pick("Yaklaşan", "Ending soon"), LocalizedText.pick("Süresi Geçen", "Expired")};
        for (int i = 0; i < labels.length; i++) {
            // The selected chip gets white text (-1 is opaque white as a colour int) on navy; the
            // others get dark text on white with a gray border.
            boolean on = i == filterMode;
            TextView chip = UiStyles.createTextView(this, labels[i], 13f, on ? -1 : UiStyles.textDark, true);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(0, UiStyles.dipToPixels(this, 7), 0, UiStyles.dipToPixels(this, 7));
            chip.setBackground(UiStyles.createRoundedBackground(on ? UiStyles.navyBackground : -1, 16, this, UiStyles.borderGray));
            chip.setOnClickListener(new IndexClickListener(i, 1, this));
            // -2 is WRAP_CONTENT; width 0 with weight 1 splits the row into four equal chips.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f);
            lp.rightMargin = UiStyles.dipToPixels(this, 4);
            chipRow.addView(chip, lp);
        }
    }

    public final void loadSubscribers() {
        listContainer.removeAllViews();
        String like = "%" + searchQuery + "%";
        // The LEFT JOIN keeps subscriptions without a customer, whose name and phone come back
        // null; for them only the plate condition can match. Rows come soonest-ending first, and
        // the chip filter is applied afterwards in Java.
        Cursor cur = db.getWritableDb().rawQuery("SELECT ab.id, ab.arac_id, a.plaka_norm, ab.musteri_id, m.ad, m.telefon, ab.baslangic_zamani, ab.bitis_zamani, ab.ucret_kurus, ab.aktif, ab.notlar FROM abone ab JOIN arac a ON ab.arac_id = a.id LEFT JOIN musteri m ON ab.musteri_id = m.id WHERE a.plaka_norm LIKE ? OR m.ad LIKE ? OR m.telefon LIKE ? ORDER BY ab.bitis_zamani ASC",
                new String[]{like, like, like});
        long now = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        int shown = 0;
        try {
            while (cur.moveToNext()) {
                // The customer id stays null when the column is NULL, and a NULL note becomes ""
                // so later code can use it directly.
                Subscriber s = new Subscriber(cur.getLong(0), cur.getLong(1), cur.getString(2), cur.isNull(3) ? null : cur.getLong(3), cur.getString(4), cur.getString(5),
                        cur.getLong(6), cur.getLong(7), cur.getLong(8), cur.getInt(9) == 1, cur.getString(10) == null ? "" : cur.getString(10));
                // A subscription counts as expired when it is switched off or when its end time
                // has passed, whichever comes first.
                boolean expired = !s.active || s.endTime < now;
                // This is ceiling division, so any part of a day counts as a full day. With 25
                // hours left, (25h + 24h − 1 ms) / 24h = 2. Exactly 24 hours gives 1, and 1 ms
                // left still gives 1.
                long daysLeft = expired ? 0 : (s.endTime - now + DAY - 1) / DAY;
                // Filter 1 keeps the unexpired, 2 keeps the unexpired with at most 7 days left,
                // and 3 keeps the expired; 0 (or any other value) keeps every row.
                if ((filterMode == 1 && expired) || (filterMode == 2 && (expired || daysLeft > 7)) || (filterMode == 3 && !expired)) {
                    continue;
                }
                // Only drawn cards are counted, so the "not found" line also appears when rows
                // exist but the chip hides them all.
                shown++;
                LinearLayout card = UiStyles.createCard(this);
                LinearLayout top = new LinearLayout(this);
                top.setGravity(Gravity.CENTER_VERTICAL);
                top.addView(UiStyles.createPlateBadge(this, s.plateNorm), new LinearLayout.LayoutParams(0, -2, 1f));
                String state = expired ? LocalizedText.pick("Süresi geçti", "Expired") : daysLeft + " " + LocalizedText.pick("gün kaldı", "days left");
                // Red for expired, amber for 7 days or fewer, green otherwise; the same 7-day
                // limit is used by filter 2.
                top.addView(UiStyles.createChip(expired ? UiStyles.dangerRed : daysLeft <= 7 ? UiStyles.amber : UiStyles.successGreen, this, state));
                card.addView(top);
                // Each part is added only when its value is non-null; with neither present the
                // string is empty and no line is added.
                String who = (s.customerName == null ? "" : "👤 " + s.customerName + "  ") + (s.customerPhone == null ? "" : "📞 " + s.customerPhone);
                if (who.length() > 0) {
                    card.addView(UiStyles.createTextView(this, who, 13.5f, UiStyles.textDark, false), UiStyles.createLayoutParams(6, 0, this, 0));
                }
                card.addView(UiStyles.createTextView(this, df.format(new Date(s.startTime)) + " → " + df.format(new Date(s.endTime)) + "  ·  " + MoneyFormat.formatKurus(s.feeKurus), 12.5f, UiStyles.mutedGray, false));
                LinearLayout actions = new LinearLayout(this);
                String[] labels = {"⏳ " + LocalizedText.pick("Uzat", "Extend"), "💬 WhatsApp", "📞 " + LocalizedText.pick("Ara", "Call"), "🗑️ " + LocalizedText.pick("Sil", "Delete")};
                for (int i = 0; i < labels.length; i++) {
                    // The index i given to the listener is the action: 0 extend, 1 WhatsApp, 2
                    // call, 3 delete. Only delete is drawn in red.
                    TextView a = UiStyles.createTextView(this, labels[i], 13f, i == 3 ? UiStyles.dangerRed : UiStyles.brandBlue, true);
                    a.setPadding(0, UiStyles.dipToPixels(this, 8), UiStyles.dipToPixels(this, 14), 0);
                    a.setOnClickListener(new SubscriberClickListener2(this, s, i));
                    actions.addView(a);
                }
                card.addView(actions);
                listContainer.addView(card, UiStyles.createLayoutParams(0, 8, this, 0));
            }
        } finally {
            // Closing in finally releases the cursor even if building a card throws partway
            // through the rows.
            cur.close();
        }
        if (shown == 0) {
            listContainer.addView(UiStyles.createTextView(this, LocalizedText.pick("Abone bulunamadı.", "No subscribers found."), 14f, UiStyles.mutedGray, false));
        }
    }
}
