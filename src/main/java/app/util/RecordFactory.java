/*
 * Builds the result of checking one plate and draws result cards. create normalizes the plate and
 * classifies it against the snapshot's matches in a fixed priority: blacklist, then resident, then
 * guest inside, otherwise unknown. It then adds lot timing from the database's open record and
 * stamps the check with the current time. renderCards turns a collection of these results into
 * bordered cards, newest first.
 */
package app.util;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.field.PlateMatches;
import app.ui.BlockedPlate;
import app.ui.CaptureState;
import app.ui.DataSnapshot;
import app.ui.GuestRecord;
import app.ui.ParkingRecord;
import app.ui.PlateUtils;
import app.ui.Resident;

import data.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The check result of one plate (CaptureState: plate, status label, colour, lot entry/exit, lot
 * note, detail, time of the check, kind res/guest/blk/unk) and its cards.
 */
public final class RecordFactory {
    private RecordFactory() {
    }

    /** Checks the plate against the site lists and the open lot records. */
    public static CaptureState create(Activity activity, AppDatabase db, String plate, DataSnapshot site) {
        String norm = PlateUtils.normalize(plate);
        String kind = "unk";
        String label = LocalizedText.pick("❓ Tanımsız", "❓ Unknown");
        int color = 0xFF64748B;
        String detail = "";
        // With no snapshot, or a plate that normalizes to empty, the result stays unknown: grey,
        // with an empty detail.
        if (site != null && norm.length() > 0) {
            PlateMatches m = FieldListHelper.findPlateMatches(site, norm);
            String similar = m.lookalike ? LocalizedText.pick(" (benzer)", " (similar)") : "";
            GuestRecord guest = null;
            // The loop keeps the last matching guest who is inside and ignores guests who have
            // left. A plate whose only guest records are outside therefore stays unknown.
            for (Object o : m.guests) {
                if (((GuestRecord) o).inside) {
                    guest = (GuestRecord) o;
                }
            }
            // Blacklist beats resident, and resident beats guest, even when a plate matches
            // several lists. Only the first entry of a matching list supplies the detail.
            if (!m.blacklist.isEmpty()) {
                BlockedPlate b = (BlockedPlate) m.blacklist.get(0);
                kind = "blk";
                label = LocalizedText.pick("⛔ Kara liste", "⛔ Blacklisted") + similar;
                color = 0xFFDC2626;
                detail = b.reason;
            } else if (!m.residents.isEmpty()) {
                Resident r = (Resident) m.residents.get(0);
                kind = "res";
                label = LocalizedText.pick("🏠 Site aracı", "🏠 Resident") + similar;
                color = 0xFF16A34A;
                detail = join(r.unit, r.owner, r.kind);
            } else if (guest != null) {
                kind = "guest";
                label = LocalizedText.pick("🧑 Misafir içeride", "🧑 Guest inside") + similar;
                color = 0xFF2563EB;
                detail = join(guest.kind, guest.visitedUnit, guest.visitor);
            }
        }
        Long entry = null;
        Long exit = null;
        String entryText = "";
        String note = "";
        // Lot fields are filled independently of the site match, so an unknown plate can still
        // show it is parked. A null db or an empty plate skips the lookup.
        ParkingRecord open = db == null || norm.isEmpty() ? null : db.findOpenRecord(norm);
        if (open != null) {
            entry = open.entryTime;
            // Planned exit is entry plus the stay in milliseconds; for example, 90 minutes adds
            // 5,400,000 ms. A stay of zero or less gives no exit time.
            exit = open.plannedStayMin > 0 ? open.entryTime + open.plannedStayMin * 60000L : null;
            entryText = LocalizedText.pick("Otoparkta · giriş ", "In the lot · in ") + new SimpleDateFormat("dd.MM HH:mm", Locale.US).format(new Date(open.entryTime));
            note = join(open.parkingSpot, open.notes);
        }
        return new CaptureState(norm, label, color, entry, exit, entryText, note, detail, System.currentTimeMillis(), kind);
    }

    public static CaptureState createRecord(Activity activity, AppDatabase db, String plate, DataSnapshot site) {
        return create(activity, db, plate, site);
    }

    /**
     * Joins the non-blank parts, trimmed, with " · " and skips nulls and blanks. For example,
     * join(" A1 ", null, "x") gives "A1 · x", and all-blank input gives an empty string.
     */
    static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.trim().isEmpty()) {
                b.append(b.length() > 0 ? " · " : "").append(p.trim());
            }
        }
        return b.toString();
    }

    /** Redraws box with one card per result, newest first. */
    public static void renderCards(Activity activity, LinearLayout box, Collection records) {
        box.removeAllViews();
        // The collection is copied before reversing, so the caller's order is untouched and the
        // last element ends up as the top card.
        List list = new ArrayList(records);
        Collections.reverse(list);
        float density = activity.getResources().getDisplayMetrics().density;
        for (Object o : list) {
            CaptureState r = (CaptureState) o;
            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * density);
            card.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            background.setCornerRadius(12 * density);
            // The value in r.index colours both the card border and the title line.
            background.setStroke((int) (2 * density), r.index);
            card.setBackground(background);
            card.addView(text(activity, r.plate + "  " + r.label, 16f, r.index, true));
            // Detail, lot entry text and note each get a line only when non-empty.
            for (String line : new String[]{r.detail, r.entryText, r.note}) {
                if (line != null && !line.isEmpty()) {
                    card.addView(text(activity, line, 13f, 0xFF334155, false));
                }
            }
            // The footer shows r.sortKey as an hours:minutes:seconds clock time.
            card.addView(text(activity, new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(r.sortKey)), 11.5f, 0xFF64748B, false));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = (int) (8 * density);
            box.addView(card, lp);
        }
    }

    public static void populateList(Activity activity, LinearLayout box, Collection records) {
        renderCards(activity, box, records);
    }

    static TextView text(Activity activity, String s, float size, int color, boolean bold) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextSize(size);
        t.setTextColor(color);
        if (bold) {
            t.setTypeface(null, android.graphics.Typeface.BOLD);
        }
        return t;
    }
}
