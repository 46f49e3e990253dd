/*
 * Shows the archived shift closes as a list of cards that is rebuilt on every resume. onCreate
 * builds the fixed page once: an explanatory line and an empty listContainer. onResume then calls
 * refreshList, which clears the container and asks the shared site store for the archive. It adds
 * one card per ShiftRecord, or a single placeholder card when the archive is empty. Each card's
 * buttons hand the record and an action code (0 PDF, 1 Summary, 2 Delete) to ShiftArchiveAction.
 */
package com.bradetor.otoparkkolay;

import app.ui.ParkingUtils;
import app.ui.ShiftArchiveAction;
import app.ui.ShiftRecord;
import app.ui.UiStyles;
import app.util.LocalizedText;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shift archive, newest first: each closed shift with its counts, handover and note, and
 * buttons to share its PDF, share its summary text or delete the entry (entry and PDF; the read
 * log stays).
 */
public final class ShiftArchiveActivity extends AppCompatActivity {
    /**
     * Created in onCreate and refilled by refreshList; onCreate always runs before onResume, so it
     * is never null when refreshList reads it.
     */
    public LinearLayout listContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = UiStyles.createColumn(this);
        content.addView(UiStyles.createTextView(this, LocalizedText.pick("Her vardiya kapanışı burada saklanır. PDF ve özet paylaşılabilir; silmek okuma defterini etkilemez.",
                "Every shift close is kept here. The PDF and the summary can be shared; deleting does not touch the read log."), 12.5f, UiStyles.mutedGray, false));
        this.listContainer = new LinearLayout(this);
        this.listContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(this.listContainer, UiStyles.createLayoutParams(8, 0, this, 43));
        UiStyles.showScreen(this, "🗂 " + LocalizedText.pick("Vardiya arşivi", "Shift archive"), content);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate means a shift closed or deleted elsewhere is
        // shown when the user comes back to this screen.
        refreshList();
    }

    public final void refreshList() {
        LinearLayout box = this.listContainer;
        // Clearing first keeps repeated resumes from stacking duplicate cards.
        box.removeAllViews();
        List archive = ParkingUtils.siteHub.loadShiftArchive(this);
        if (archive.isEmpty()) {
            LinearLayout card = UiStyles.createCard(this);
            card.addView(UiStyles.createTextView(this, LocalizedText.pick("Henüz arşivlenmiş vardiya yok.", "No archived shift yet."), 14f, UiStyles.mutedGray, false));
            box.addView(card);
            return;
        }
        // Locale.US keeps the digits Western whatever the device language. The end time uses the
        // shorter pattern without the year, so a card reads as full start date and time, an arrow,
        // then end day, month and time.
        SimpleDateFormat full = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
        SimpleDateFormat shortFormat = new SimpleDateFormat("dd.MM HH:mm", Locale.US);
        for (Object o : archive) {
            ShiftRecord r = (ShiftRecord) o;
            LinearLayout card = UiStyles.createCard(this);
            card.addView(UiStyles.createTextView(this, full.format(new Date(r.startTime)) + " → " + shortFormat.format(new Date(r.endTime)), 15f, UiStyles.textDark, true));
            // The record's fields are printed as they stand: status as the number of reads, count
            // as distinct plates and flags as vehicles handed over while still inside.
            card.addView(UiStyles.createTextView(this, LocalizedText.pick(r.status + " okuma · " + r.count + " farklı plaka · " + r.flags + " içeride devredildi",
                    r.status + " reads · " + r.count + " distinct plates · " + r.flags + " handed over inside"), 12.5f, UiStyles.mutedGray, false));
            // handover and note are read without a null check, so the record must hold non-null
            // strings here; an empty string just skips the line.
            if (!r.handover.isEmpty()) {
                card.addView(UiStyles.createTextView(this, LocalizedText.pick("Teslim eden: ", "Handed over by: ") + r.handover, 13f, UiStyles.textDark, false));
            }
            if (!r.note.isEmpty()) {
                card.addView(UiStyles.createTextView(this, "📝 " + r.note, 13f, UiStyles.textDark, false));
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The PDF button is added only when plate holds a path to a file that still exists, so
            // a PDF that is gone from storage loses its button.
            if (r.plate != null && !r.plate.isEmpty() && new File(r.plate).exists()) {
                addButton(row, UiStyles.createOutlineButton(this, "📄 PDF", new ShiftArchiveAction(this, r, 0)));
            }
            addButton(row, UiStyles.createOutlineButton(this, "📤 " + LocalizedText.pick("Özet", "Summary"), new ShiftArchiveAction(this, r, 1)));
            addButton(row, UiStyles.createOutlineButton(this, "🗑 " + LocalizedText.pick("Sil", "Delete"), new ShiftArchiveAction(this, r, 2)));
            card.addView(row, UiStyles.createLayoutParams(6, 0, this, 43));
            box.addView(card, UiStyles.createLayoutParams(8, 0, this, 43));
        }
    }

    /**
     * Width 0 with weight 1 makes the two or three buttons share the row equally; the 6 dp right
     * margin separates them and the height is fixed at 42 dp.
     */
    void addButton(LinearLayout row, Button b) {
        b.setTextSize(13f);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, UiStyles.dipToPixels(this, 42), 1f);
        p.rightMargin = UiStyles.dipToPixels(this, 6);
        row.addView(b, p);
    }
}
