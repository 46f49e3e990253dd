/*
 * Runs the gate-check screen, which matches each plate read against the site's list and acts on
 * the result. onCreate builds the layout in code and starts the camera. Plates arrive from the
 * camera, manual entry or a read confirmation and are passed to processPlate. processPlate
 * normalizes the plate, looks it up in the cached DataSnapshot in fieldList, redraws cardBox, and
 * can log the read, give an alert, open the gate and record the movement. fieldList is loaded
 * lazily when null and reloaded in onCreate, onResume and recordMovement. The plate field set
 * there is the plate that choosePhotoType and capturePhoto work on. scanner.running is set to true
 * before each dialog shown here, and capturePhoto sets it back to false when it shows none.
 */
package com.bradetor.otoparkkolay;

import app.field.PlateMatches;
import app.ui.ActionListener2;
import app.ui.BlockedPlate;
import app.ui.BackgroundTask2;
import app.ui.CameraController;
import app.ui.CaptureState;
import app.ui.ConfirmActionRunner;
import app.ui.DataSnapshot;
import app.ui.DialogHelper;
import app.ui.FieldCheckAction;
import app.ui.FieldCheckActions;
import app.ui.FieldCheckClickListener;
import app.ui.FieldCheckHandler;
import app.ui.FieldCheckTask;
import app.ui.FieldEvent;
import app.ui.GateAction;
import app.ui.GuestRecord;
import app.ui.MarkUtil;
import app.ui.MultiActionHandler;
import app.ui.Notice;
import app.ui.ParkingUtils;
import app.ui.PhotoSaveTask;
import app.ui.PhotoStore;
import app.ui.PlateActionFunction;
import app.ui.PlateUtils;
import app.ui.Resident;
import app.ui.ScanFrameOverlay;
import app.ui.ServiceKinds;
import app.ui.UiStyles;
import app.ui.UiTask;

import app.util.DurationFormat;
import app.util.FieldListHelper;
import app.util.LocalizedText;
import app.util.Notifier;
import app.util.RecordFactory;
import app.util.ScreenUtils;
import app.util.UnsupportedPhoneDialog;
import app.util.WeighbridgeDialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import data.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Kapı Kontrolü: kameradan ya da elle okunan plakayı site listesiyle karşılaştıran güvenlik ekranı.
 *
 *  - Kart durumu: site aracı (sakin), içerideki misafir/kurye, bugün gelip çıkan, kara liste ya da listede yok.
 *  - Kartın altındaki düğmeler FieldCheckActions türleriyle giriş/çıkış, kayıt ve kara liste işlerini yapar.
 */
public final class FieldCheckActivity extends AppCompatActivity {

    /**
     * Created in onCreate with two callback objects, released in onPause and rebound by
     * startCamera when it is not ready.
     */
    public CameraController scanner;
    /**
     * Its preview is bound to the scanner, and that preview's bitmap is grabbed both for gate-read
     * photos and in capturePhoto.
     */
    public ScanFrameOverlay frame;
    /**
     * Cached snapshot shared by processPlate and updateInfoText; null means the next use calls
     * loadFieldList and stores the result here.
     */
    public DataSnapshot fieldList;
    /** Set while the read-confirmation dialog is open, so camera reads do not stack dialogs. */
    public boolean paused;
    /** Torch state. */
    public boolean photoPending;
    /** The plate on the card; photos and notes are tied to it. */
    public String plate;
    /** Phase of the next photo (PhotoStore.PHASES). */
    public String photoType;
    /** Type of the field event being noted; null for a plain plate photo. */
    public String location;

    /**
     * Handed to RecordFactory.create when processPlate logs a read.
     */
    public AppDatabase db;
    /**
     * Header line with list counts; it and warnText are created together in onCreate, and
     * updateInfoText returns early while this is still null.
     */
    public TextView infoText;
    public TextView warnText;
    /**
     * Holds the result card, inside a ScrollView; showInstructions and processPlate clear it and
     * rebuild it from scratch.
     */
    public LinearLayout cardBox;

    /**
     * Forwards unchanged to processPlate$default, so the mask bits decide the defaults; the
     * direction is always null.
     */
    public static void showPlateQuick(FieldCheckActivity act, String plate, boolean logRead, boolean fromCamera, int mask) {
        processPlate$default(act, plate, logRead, fromCamera, mask);
    }

    /**
     * Forwards the same arguments as showPlateQuick, so both entry points behave identically.
     */
    public static void checkPlate(FieldCheckActivity act, String plate, boolean logRead, boolean fromCamera, int mask) {
        processPlate$default(act, plate, logRead, fromCamera, mask);
    }

    /**
     * Defaults bridge of processPlate: bit 2 defaults logRead to true, bit 4 fromCamera to false,
     * bit 16 alert to false. The direction is always defaulted (null).
     */
    public static void processPlate$default(FieldCheckActivity act, String plate, boolean logRead, boolean fromCamera, int mask) {
        if ((mask & 2) != 0) logRead = true;
        if ((mask & 4) != 0) fromCamera = false;
        // For example, mask 6 gives logRead true, fromCamera false and alert true, while mask 18
        // gives logRead true, leaves fromCamera as passed and gives alert false.
        act.processPlate(plate, logRead, fromCamera, null, (mask & 16) == 0);
    }

    public final DataSnapshot loadFieldList() {
        // Each call builds a new snapshot through ParkingUtils.siteHub.mergeSiteState; callers
        // store it in fieldList themselves.
        return ParkingUtils.siteHub.mergeSiteState(this);
    }

    public final void syncFieldList(boolean showToast) {
        // Runs a UiTask (mode 0, forwarding showToast) on a new background thread, so the caller
        // does not wait for the sync.
        new Thread(new UiTask(this, showToast, 0)).start();
    }

    private static String dateOf(String stamp) {
        // Cuts a "yyyy-MM-dd HH:mm:ss" stamp to its first 16 characters, down to the minute; a
        // null stamp gives an empty string and a shorter string is kept whole.
        return stamp == null ? "" : stamp.substring(0, Math.min(16, stamp.length()));
    }

    /** Minutes since a "yyyy-MM-dd HH:mm:ss" stamp, or -1 when it cannot be read. */
    private static long minutesSince(String stamp) {
        try {
            // Only the first 19 characters are parsed, so any trailing fraction or suffix is
            // ignored. A null stamp throws inside the try and yields -1. A stamp in the future is
            // clamped to 0 minutes.
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(stamp.substring(0, Math.min(19, stamp.length())));
            return Math.max(0L, (System.currentTimeMillis() - d.getTime()) / 60000);
        } catch (Exception e) {
            return -1;
        }
    }

    public final void updateInfoText() {
        if (infoText == null) return;
        DataSnapshot s = fieldList;
        if (s == null) s = fieldList = loadFieldList();
        int inside = 0;
        int overdue = 0;
        // Guest limit in hours, read from the "ayarlar" preferences with a default of 4; a value
        // of 0 or less turns off the overdue count. With 4, a guest who has been inside for 250
        // minutes reaches the 240-minute threshold and counts as overdue.
        int limitHours = getSharedPreferences("ayarlar", 0).getInt("misafir_sinir_saat", 4);
        for (Object o : s.guests) {
            GuestRecord g = (GuestRecord) o;
            if (!g.inside) continue;
            inside++;
            // An unreadable entry stamp gives -1 here, so that guest is counted as inside but
            // never as overdue.
            long min = minutesSince(g.entry);
            if (limitHours > 0 && min >= limitHours * 60L) overdue++;
        }
        // The age of the last list fetch, as text, appended to the end of the header line.
        String ago = FieldListHelper.lastFetchAgo(this);
        infoText.setText(LocalizedText.pick(
                "Liste: " + s.residents.size() + " site aracı · " + inside + " içeride misafir · " + s.blacklist.size() + " kara liste · " + ago,
                "List: " + s.residents.size() + " residents · " + inside + " guests inside · " + s.blacklist.size() + " blacklisted · " + ago));
        // The warning line is hidden when no guest is overdue, but its text is still rewritten on
        // every call.
        warnText.setVisibility(overdue > 0 ? View.VISIBLE : View.GONE);
        warnText.setText("⏱ " + LocalizedText.pick(overdue + " misafir/kurye " + limitHours + " saati aştı", overdue + " guests/couriers over " + limitHours + " h"));
    }

    /**
     * Appends a text row with 3 dp of padding above and below to the card and returns it.
     */
    private TextView line(String text, int color, boolean bold) {
        TextView v = UiStyles.createTextView(this, text, 14.0f, color, bold);
        v.setPadding(0, UiStyles.dipToPixels(this, 3), 0, UiStyles.dipToPixels(this, 3));
        cardBox.addView(v);
        return v;
    }

    /**
     * A full-width status strip: white bold centered text on a rounded background in the given
     * color.
     */
    private void badge(String text, int color) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setTextSize(16.0f);
        v.setTextColor(Color.WHITE);
        v.setTypeface(Typeface.DEFAULT_BOLD);
        v.setGravity(17);
        v.setBackground(UiStyles.createRoundedBackground(color, 10, this, null));
        v.setPadding(UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 8), UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 8));
        cardBox.addView(v, UiStyles.createLayoutParams(8, 0, this, 43));
    }

    /**
     * Primary actions get the dark button style and all others the outline style; both are added
     * to the card with the same layout params.
     */
    private void action(String label, Function0 onClick, boolean primary) {
        TextView b = primary ? UiStyles.createDarkButton(this, label, onClick) : UiStyles.createOutlineButton(this, label, onClick);
        b.setTextSize(13.5f);
        cardBox.addView(b, UiStyles.createLayoutParams(6, 0, this, 43));
    }

    /**
     * Builds a white bordered button by hand for plain click listeners; processPlate uses it for
     * the Photos button.
     */
    private void action(String label, View.OnClickListener l) {
        TextView b = new TextView(this);
        b.setText(label);
        b.setTextSize(13.5f);
        b.setTextColor(UiStyles.textDark);
        b.setGravity(17);
        b.setBackground(UiStyles.createRoundedBackground(-1, 12, this, UiStyles.borderGray));
        b.setPadding(UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 10));
        b.setOnClickListener(l);
        cardBox.addView(b, UiStyles.createLayoutParams(6, 0, this, 43));
    }

    public final void showInstructions() {
        // Clearing first means this replaces whatever card was shown; onCreate calls it before any
        // plate has been read.
        cardBox.removeAllViews();
        line(LocalizedText.pick("Plakayı kameraya okutun ya da elle girin.", "Scan the plate with the camera or type it."), UiStyles.textDark, true);
        line(LocalizedText.pick("Sonuç burada görünür: site aracı, içerideki misafir, bugün gelen, kara liste ya da listede yok.", "The result appears here: resident, guest inside, visited today, blacklisted or not on the list."), UiStyles.mutedGray, false);
    }

    /**
     * Looks the plate up in the field list and draws its card. logRead writes a gate read,
     * fromCamera allows the automatic read photo and gate opening, direction ("in"/"out", from the
     * read confirmation) records the movement, alert gives the sound/vibration.
     */
    public final void processPlate(String raw, boolean logRead, boolean fromCamera, String direction, boolean alert) {
        // When the normalized plate is empty, the card is not built yet or the activity is
        // closing, the call does nothing at all, and the plate field keeps its previous value.
        String p = PlateUtils.normalize(raw);
        if (p.length() == 0 || cardBox == null || isFinishing() || isDestroyed()) return;
        // The plate is stored before the lookup, so the photo actions also work for plates that
        // are not on the list.
        plate = p;
        DataSnapshot snap = fieldList;
        if (snap == null) snap = fieldList = loadFieldList();
        PlateMatches m = FieldListHelper.findPlateMatches(snap, p);
        // Only the first resident match and the first blacklist match are used for the card.
        Resident resident = m.residents.isEmpty() ? null : (Resident) m.residents.get(0);
        BlockedPlate blocked = m.blacklist.isEmpty() ? null : (BlockedPlate) m.blacklist.get(0);
        GuestRecord active = null;
        boolean today = false;
        // Today's date, formatted with the same pattern as the stamp prefix, so a plain startsWith
        // tells whether an entry happened today.
        String todayPrefix = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (Object o : m.guests) {
            GuestRecord g = (GuestRecord) o;
            // active is the first guest record still inside, in m.guests order. today becomes true
            // if any record, inside or not, was entered today.
            if (g.inside && active == null) active = g;
            if (g.entry != null && g.entry.startsWith(todayPrefix)) today = true;
        }
        boolean kantar = getSharedPreferences("ayarlar", 0).getBoolean("kantar", false);

        // The card is rebuilt from scratch, so repeated reads of the same plate do not add rows on
        // top of each other.
        cardBox.removeAllViews();
        cardBox.addView(UiStyles.createPlateBadge(this, p));
        // The blacklist badge comes first and can appear together with a resident badge, which
        // then turns amber instead of green.
        if (blocked != null) {
            badge("⛔ " + LocalizedText.pick("KARA LİSTE", "BLACKLISTED"), UiStyles.dangerRed);
            if (blocked.reason.trim().length() > 0) line(LocalizedText.pick("Neden: ", "Reason: ") + blocked.reason, UiStyles.dangerRed, true);
        }
        // Precedence: a resident match wins over an active guest. The visited-today and
        // not-on-the-list badges are shown only when neither matched and the plate is not
        // blacklisted.
        if (resident != null) {
            badge("🏠 " + LocalizedText.pick("SİTE ARACI", "RESIDENT") + " · " + (resident.inside ? LocalizedText.pick("sitede", "inside") : LocalizedText.pick("dışarıda", "outside")), blocked == null ? UiStyles.successGreen : UiStyles.amber);
            line("🏠 " + resident.unit + " · " + resident.owner + " · " + resident.kind, UiStyles.textDark, true);
            if (resident.blocked) line("⚠️ " + LocalizedText.pick("Birim engelli", "Unit blocked"), UiStyles.dangerRed, true);
            if (ServiceKinds.isHistoryVisible(this, "owner") && resident.lastAction != null && resident.lastAction.trim().length() > 0) {
                line("🕒 " + resident.lastAction, UiStyles.mutedGray, false);
            }
        } else if (active != null) {
            long min = minutesSince(active.entry);
            int limitHours = getSharedPreferences("ayarlar", 0).getInt("misafir_sinir_saat", 4);
            // Uses the same limit rule as updateInfoText, so the card and the header agree on
            // which guests are overdue.
            boolean over = limitHours > 0 && min >= limitHours * 60L;
            badge("🚶 " + LocalizedText.pick("İÇERİDE MİSAFİR", "GUEST INSIDE") + " · " + active.kind, over ? UiStyles.dangerRed : UiStyles.amber);
            line("🏠 " + active.visitedUnit + " · " + active.visitedOwner, UiStyles.textDark, true);
            // When the entry stamp cannot be read, min is -1 and the duration part is left out.
            line("🕒 " + dateOf(active.entry) + (min >= 0 ? "  ·  " + DurationFormat.format(min) : "") + (over ? "  ⏱" : ""), over ? UiStyles.dangerRed : UiStyles.mutedGray, over);
            if (active.visitor.trim().length() > 0) line("👤 " + active.visitor, UiStyles.textDark, false);
            if (active.note.trim().length() > 0) line("📝 " + active.note, UiStyles.textDark, false);
            if (kantar) line("⚖ " + WeighbridgeDialogs.describeTrip(active), UiStyles.textDark, false);
        } else if (blocked == null) {
            if (today) badge("↩ " + LocalizedText.pick("BUGÜN GELDİ · ÇIKTI", "VISITED TODAY · LEFT"), UiStyles.brandBlue);
            else badge("❓ " + LocalizedText.pick("LİSTEDE YOK", "NOT ON THE LIST"), UiStyles.mutedGray);
        }
        // The similar-letter warning appears only when some list actually matched.
        if (m.lookalike && m.found()) {
            line("⚠️ " + LocalizedText.pick("Benzer harfli eşleşme: plakayı kontrol edin.", "Similar-letter match: check the plate."), UiStyles.amber, true);
        }
        // Earlier visits, newest first, when enabled for the vehicle's group.
        int shown = 0;
        for (Object o : m.guests) {
            GuestRecord g = (GuestRecord) o;
            // Skips guests still inside and groups whose history is hidden, and stops adding after
            // 5 entries; the visibility check is made per record through its classified kind.
            if (g.inside || shown >= 5 || !ServiceKinds.isHistoryVisible(this, ServiceKinds.classifyKind(g.kind))) continue;
            // The post-increment adds the section heading only before the first entry shown, so no
            // heading appears when nothing qualifies.
            if (shown++ == 0) line(LocalizedText.pick("Önceki girişler", "Earlier entries"), UiStyles.textDark, true);
            line("• " + dateOf(g.entry) + " → " + dateOf(g.exit) + " · " + g.kind + " · " + g.visitedUnit + (g.note.trim().length() > 0 ? " · " + g.note : ""), UiStyles.mutedGray, false);
        }

        // Action row.
        if (blocked != null) {
            action("✅ " + LocalizedText.pick("Kara listeden çıkar", "Remove from blacklist"), new FieldCheckActions(this, p, 7), false);
        }
        if (resident != null) {
            // The button matching the likely next move is primary: Log entry while the resident is
            // outside, Log exit while inside.
            action("⬇ " + LocalizedText.pick("Giriş kaydet", "Log entry"), new FieldCheckTask(this, p, false), !resident.inside);
            action("⬆ " + LocalizedText.pick("Çıkış kaydet", "Log exit"), new FieldCheckTask(this, p, true), resident.inside);
            if (resident.phone.trim().length() > 0) action("📞 " + resident.phone, new FieldCheckActions(this, resident.phone, 9), false);
        } else if (active != null) {
            action("⬆ " + LocalizedText.pick("Çıkış ver", "Check guest out"), new FieldCheckActions(this, p, 5), true);
            if (kantar && active.scaleIn < 0) action("⚖ " + LocalizedText.pick("Giriş kantarı", "Entry weight"), new FieldCheckActions(this, p, 4), false);
            if (active.visitedPhone.trim().length() > 0) action("📞 " + active.visitedPhone, new FieldCheckActions(this, active.visitedPhone, 9), false);
        } else if (blocked == null) {
            action("🚶 " + LocalizedText.pick("Misafir / kurye girişi", "Register guest / courier entry"), new FieldCheckActions(this, p, 3), true);
            if (kantar) action("⚖ " + LocalizedText.pick("Kantarlı giriş (kg + açıklama)", "Entry with weight (kg + note)"), new FieldCheckActions(this, p, 0), false);
            action("⚡ " + LocalizedText.pick("Hızlı misafir girişi", "Quick guest entry"), new FieldCheckActions(this, p, 2), false);
            action("⚡ " + LocalizedText.pick("Hızlı ekle: site aracı", "Quick add: resident vehicle"), new FieldCheckActions(this, p, 1), false);
            action("🏠 " + LocalizedText.pick("Site aracı olarak kaydet", "Save as resident vehicle"), new FieldCheckActions(this, p, 6), false);
        }
        // The blacklist add button is offered in every state except an existing blacklist match,
        // which gets the remove button instead.
        if (blocked == null) {
            action("⛔ " + LocalizedText.pick("Kara listeye ekle", "Add to blacklist"), new FieldCheckActions(this, p, 8), false);
        }
        action("📷 " + LocalizedText.pick("Fotoğraf ekle", "Add photo"), new FieldCheckAction(this, 5), false);
        // The Photos button appears only when PhotoStore already holds at least one photo for this
        // plate.
        if (!PhotoStore.instance.photosForPlate(this, p).isEmpty()) {
            action("🖼 " + LocalizedText.pick("Fotoğraflar", "Photos"), new ActionListener2(this, p, 4));
        }
        LinearLayout gate = ParkingUtils.gateControls(52, this, p);
        // gateControls may return null, in which case no gate row is added to the card.
        if (gate != null) cardBox.addView(gate, UiStyles.createLayoutParams(6, 0, this, 43));

        if (logRead) {
            CaptureState rec = RecordFactory.create(this, db, p, snap);
            // A read confirmed as entry or exit carries its direction in the log.
            if (direction != null) {
                // Any direction other than "in" is labelled as exit. The label is put in front of
                // the existing detail: "X" becomes "⬇ Entry · X", and an empty detail becomes just
                // "⬇ Entry".
                String dir = direction.equals("in") ? "⬇ " + LocalizedText.pick("Giriş", "Entry") : "⬆ " + LocalizedText.pick("Çıkış", "Exit");
                rec = new CaptureState(rec.plate, rec.label, rec.index, rec.entryTime, rec.exitTime, rec.entryText, rec.note,
                        rec.detail.length() > 0 ? dir + " · " + rec.detail : dir, rec.sortKey, rec.source);
            }
            // The record is wrapped in a Ref and passed with the bitmap to the background task.
            Ref.ObjectRef ref = new Ref.ObjectRef();
            ref.element = rec;
            Bitmap bitmap = null;
            // A photo is grabbed only for camera reads with the "kapi_foto" preference on; if
            // grabbing the preview fails, the read is still logged, without a photo.
            if (fromCamera && getSharedPreferences("ayarlar", 0).getBoolean("kapi_foto", false)) {
                try {
                    bitmap = frame.getPreview().getBitmap();
                } catch (Exception ignored) {
                }
            }
            if (bitmap != null) {
                // With a photo, the read is handed to a background thread; without one, it is
                // recorded at once with an empty third argument.
                new Thread(new BackgroundTask2(this, bitmap, p, ref, 1)).start();
            } else {
                DialogHelper.gateHub.recordGateRead(this, rec, "");
            }
        }
        if (alert) {
            // The not-found signal covers a blacklisted plate and any plate that is neither a
            // resident nor a guest inside, including one that only visited today.
            if (blocked != null || (resident == null && active == null)) Notifier.signalNotFound(this);
            else Notifier.signalFound(this);
        }
        // A resident read by the camera opens the gate, unless blacklisted, its unit is blocked or
        // the match is only by similar letters.
        if (fromCamera && resident != null && blocked == null && !resident.blocked && !m.lookalike
                && getSharedPreferences("ayarlar", 0).getBoolean("kapi_otomatik", true)) {
            // Reached only for camera reads and only with "kapi_otomatik" on, which defaults to
            // true, so manual entries never open the gate here.
            ParkingUtils.sendDoorAction(this, GateAction.OPEN, p, 8);
        }
        if (direction != null) {
            // A guest inside whose read was confirmed as "out" runs the same action (code 5) as
            // the Check guest out button; every other confirmed read goes to recordMovement.
            if (resident == null && active != null && direction.equals("out")) {
                new FieldCheckActions(this, p, 5).invoke();
            } else {
                recordMovement(p, direction);
            }
        }
    }

    /** Marks a resident inside/outside and offers the phase photo in construction/factory mode. */
    public final void recordMovement(String p, String direction) {
        // Any direction other than "in" is treated as an exit.
        boolean in = direction.equals("in");
        for (Object o : loadFieldList().residents) {
            // Only an exact plate match in a freshly loaded list marks a movement, so guests and
            // unknown plates only reach the photo offer below.
            if (((Resident) o).plate.equals(p)) {
                MarkUtil.INSTANCE.markPlateEntry(this, p, in);
                fieldList = loadFieldList();
                updateInfoText();
                // Redraws the card from the updated list without logging, alerting or passing a
                // direction, so this nested call does not log the read twice or call
                // recordMovement again.
                processPlate(p, false, false, null, false);
                break;
            }
        }
        // Called whether or not a resident matched; promptSitePhoto itself decides whether to show
        // anything.
        promptSitePhoto(p, direction);
    }

    /** In construction/factory mode an entry or exit is followed by the photo offer. */
    public final void promptSitePhoto(String p, String phase) {
        // The offer appears only when the "sanayi_alanlari" preference is on; otherwise nothing
        // happens.
        if (!getSharedPreferences("ayarlar", 0).getBoolean("sanayi_alanlari", false)) return;
        scanner.running = true;
        // The movement direction is passed on as the photo phase, both to PhotoStore.phaseLabel
        // for the title and to the confirm runner.
        DialogHelper.showMessageDialog(this, "📷 " + PhotoStore.phaseLabel(phase) + " · " + p,
                LocalizedText.pick("Kamyon / dorse fotoğrafı çekilsin mi?", "Take a truck / trailer photo now?"),
                LocalizedText.pick("Çek", "Take"), false, new FieldCheckAction(this, 11), new ConfirmActionRunner(this, p, phase, 2), 0);
    }

    /** With a type the photo is taken at once; without one the phase is asked first. */
    public final void choosePhotoType(String type) {
        // Clearing location first makes capturePhoto treat the shot as a phase photo and not as a
        // field-event note.
        location = null;
        if (plate == null) {
            Toast.makeText(this, LocalizedText.pick("Önce bir plaka okutun", "Read a plate first"), 0).show();
            return;
        }
        if (type != null) {
            photoType = type;
            capturePhoto();
            return;
        }
        List<String> labels = new ArrayList<>();
        // Labels follow the order of PhotoStore.PHASES, which lets the choice handler map the
        // picked position back to a phase.
        for (Object ph : PhotoStore.PHASES) labels.add(PhotoStore.phaseLabel((String) ph));
        scanner.running = true;
        ParkingUtils.showChoiceDialog(this, LocalizedText.pick("Fotoğraf türü", "Photo type"), labels, new FieldCheckAction(this, 7), new FieldCheckHandler(this, 1));
    }

    /**
     * Takes the frame on screen as the photo and asks for its note: a field event when location is
     * set, otherwise a phase photo of the current plate.
     */
    public final void capturePhoto() {
        // A missing plate becomes an empty string, so the file name still gets built.
        String p = plate == null ? "" : plate;
        File file = null;
        try {
            Bitmap bitmap = frame.getPreview().getBitmap();
            if (bitmap != null) {
                // Photos go under the app's private files directory, named with the current time
                // in milliseconds and the plate, as JPEG at quality 80.
                File dir = new File(getFilesDir(), "kapi_foto_denetim");
                dir.mkdirs();
                file = new File(dir, System.currentTimeMillis() + "_" + p + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    // The finally block closes the stream even when compress throws.
                    out.close();
                }
            }
        } catch (Exception e) {
            // Any failure while grabbing or writing the image leaves file null, so no partial file
            // is passed on.
            file = null;
        }
        List note = Collections.singletonList(new Notice(0, 28, LocalizedText.pick("Not (isteğe bağlı)", "Note (optional)"), null, null));
        scanner.running = true;
        // A field-event note dialog is shown even when file is null, so the event can be saved
        // without a photo; a phase photo needs the file.
        if (location != null) {
            ParkingUtils.showPlateDialog(this, "📝 " + location, note, LocalizedText.pick("Kaydet", "Save"), p, new FieldCheckAction(this, 12), null, false, new MultiActionHandler(p, this, file, 1), 448);
        } else if (file != null) {
            ParkingUtils.showPlateDialog(this, "📷 " + PhotoStore.phaseLabel(photoType), note, LocalizedText.pick("Kaydet", "Save"), p, new FieldCheckAction(this, 12), null, false, new PhotoSaveTask(this, System.currentTimeMillis(), p, photoType, file), 448);
        } else {
            // No dialog was shown, so the running flag set just above is reset here.
            scanner.running = false;
            Toast.makeText(this, LocalizedText.pick("Fotoğraf çekilemedi", "Could not take the photo"), 0).show();
        }
    }

    /** Shares a field event, with its photo when there is one. */
    public final void shareEntry(FieldEvent e) {
        // e.time is taken as epoch milliseconds; the note line is added only when the note is not
        // blank.
        String text = "📝 " + e.type + "\n🚘 " + e.plate + "\n🕒 " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(e.time))
                + (e.note.trim().length() > 0 ? "\n" + e.note : "");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        try {
            File f = new File(e.photo);
            // The photo is attached only when its path is non-empty and the file exists. Any
            // exception, including one from getUriForFile, leaves a plain-text share.
            if (e.photo.length() > 0 && f.exists()) {
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", f);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the app picked in the chooser open the file URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception ignored) {
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // If no app can take the share, startActivity throws and a toast is shown instead.
            startActivity(Intent.createChooser(intent, LocalizedText.pick("Paylaş", "Share")));
        } catch (Exception ex) {
            Toast.makeText(this, LocalizedText.pick("Paylaşılamadı", "Could not share"), 0).show();
        }
    }

    public final void startCamera() {
        try {
            // Binding can throw, for example when the camera is unavailable; the message is shown
            // and the screen stays usable for manual entry.
            scanner.bindPreview(frame.getPreview());
        } catch (Exception e) {
            Toast.makeText(this, LocalizedText.pick("Kamera başlatılamadı: " + e.getMessage(), "Could not start camera: " + e.getMessage()), 0).show();
        }
    }

    private TextView headerIcon(String text, View.OnClickListener l) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setTextSize(22.0f);
        v.setTextColor(Color.WHITE);
        v.setPadding(UiStyles.dipToPixels(this, 8), UiStyles.dipToPixels(this, 6), UiStyles.dipToPixels(this, 8), UiStyles.dipToPixels(this, 6));
        v.setOnClickListener(l);
        return v;
    }

    /**
     * Each button gets weight 1, so the three tools share the row equally; the last one gets no
     * right margin.
     */
    private void toolButton(LinearLayout row, String label, Function0 onClick, boolean last) {
        TextView b = UiStyles.createOutlineButton(this, label, onClick);
        b.setTextSize(12.5f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, UiStyles.dipToPixels(this, 46), 1.0f);
        if (!last) lp.rightMargin = UiStyles.dipToPixels(this, 6);
        row.addView(b, lp);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the unsupported-phone dialog is shown, the method returns before any field is set;
        // onResume and onPause then see a null scanner and do nothing.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
            return;
        }
        db = AppDatabase.Companion.getInstance(this);
        // The two callbacks given here are how camera reads reach this activity.
        scanner = new CameraController(this, new FieldCheckAction(this, 0), new PlateActionFunction(1, this));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(1);
        body.setBackgroundColor(Color.parseColor("#0F172A"));

        LinearLayout headerBox = new LinearLayout(this);
        headerBox.setOrientation(1);
        headerBox.setPadding(UiStyles.dipToPixels(this, 16), UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 16), UiStyles.dipToPixels(this, 8));
        UiStyles.applyPaddingInsets(UiStyles.instance, headerBox, 4);

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(0);
        titleRow.setGravity(16);
        titleRow.addView(headerIcon("✕", new FieldCheckClickListener(this, 0)));
        TextView header = new TextView(this);
        header.setText("🛡️ " + LocalizedText.pick("Kapı Kontrolü", "Gate Check"));
        header.setTextSize(17.0f);
        header.setTextColor(Color.WHITE);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        // Weight 1 with zero width lets the title take all space between the icons.
        titleRow.addView(header, new LinearLayout.LayoutParams(0, -2, 1.0f));
        titleRow.addView(headerIcon("🔄", new FieldCheckClickListener(this, 1)));
        TextView flash = headerIcon("🔦", null);
        // The torch icon starts dimmed, and its listener receives the view itself so it can update
        // it.
        flash.setAlpha(0.6f);
        flash.setOnClickListener(new ActionListener2(this, flash, 3));
        titleRow.addView(flash);
        headerBox.addView(titleRow);

        infoText = new TextView(this);
        infoText.setTextSize(12.5f);
        infoText.setTextColor(Color.parseColor("#CBD5E1"));
        headerBox.addView(infoText);
        warnText = new TextView(this);
        warnText.setTextSize(12.5f);
        warnText.setTextColor(Color.parseColor("#F87171"));
        warnText.setTypeface(Typeface.DEFAULT_BOLD);
        headerBox.addView(warnText);
        body.addView(headerBox);

        frame = new ScanFrameOverlay(this);
        // Preview height comes from ScreenUtils.previewHeight in dp, converted to pixels.
        LinearLayout.LayoutParams camLayout = new LinearLayout.LayoutParams(-1, UiStyles.dipToPixels(this, ScreenUtils.previewHeight(this)));
        camLayout.leftMargin = UiStyles.dipToPixels(this, 12);
        camLayout.rightMargin = UiStyles.dipToPixels(this, 12);
        body.addView(frame, camLayout);

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(1);
        panel.setBackground(UiStyles.createRoundedBackground(-1, 18, this, null));
        panel.setPadding(UiStyles.dipToPixels(this, 14), UiStyles.dipToPixels(this, 12), UiStyles.dipToPixels(this, 14), UiStyles.dipToPixels(this, 12));
        UiStyles.applyPaddingInsets(UiStyles.instance, panel, 2);

        ScrollView scroller = new ScrollView(this);
        cardBox = new LinearLayout(this);
        cardBox.setOrientation(1);
        scroller.addView(cardBox);
        // The scroller takes all remaining panel height, which keeps the tool row at the bottom.
        panel.addView(scroller, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        LinearLayout tools = new LinearLayout(this);
        tools.setOrientation(0);
        toolButton(tools, "⌨️ " + LocalizedText.pick("Elle plaka", "Manual"), new FieldCheckAction(this, 1), false);
        toolButton(tools, "📝 " + LocalizedText.pick("Not", "Note"), new FieldCheckAction(this, 6), false);
        toolButton(tools, "📋 " + LocalizedText.pick("Kayıtlar", "Log"), new FieldCheckAction(this, 2), true);
        panel.addView(tools, UiStyles.createLayoutParams(8, 0, this, 43));

        LinearLayout.LayoutParams panelLayout = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        panelLayout.topMargin = UiStyles.dipToPixels(this, 10);
        body.addView(panel, panelLayout);
        setContentView(body);

        // Instructions are drawn before the list is loaded. A background sync starts only when a
        // list source Uri has been saved.
        showInstructions();
        fieldList = loadFieldList();
        updateInfoText();
        if (FieldListHelper.savedUri(this) != null) {
            syncFieldList(false);
        }

        // 0 is PERMISSION_GRANTED; request code 501 is matched in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 501);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 501) {
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startCamera();
            } else {
                Toast.makeText(this, LocalizedText.pick("Kamera izni verilmedi. Elle plaka girebilirsiniz.", "Camera permission denied. Use manual entry."), 1).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (scanner == null) return;
        // onPause releases the camera, so it is rebound here when permission is held and the
        // scanner reports not ready.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0 && !scanner.ready) {
            startCamera();
        }
        // The list is reloaded on every resume, so changes made on other screens show up in the
        // header and the next lookup.
        fieldList = loadFieldList();
        updateInfoText();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing here frees the camera while the screen is in the background; onResume binds it
        // again.
        if (scanner != null) scanner.release();
    }
}
