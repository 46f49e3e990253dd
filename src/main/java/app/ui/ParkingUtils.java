/*
 * Gate-app helpers in one class: dialog builders, a JSON-file store of residents, guest visits and
 * blacklisted plates, a gate read log, a shift archive, photo files, an HTTP relay client with
 * digest auth, and Drive backup calls. The store methods read a whole file from the app's files
 * directory, change the in-memory lists and write the whole file back while holding the monitor of
 * siteHub. siteHub must therefore be set, by the static initializer or by share, before any store
 * call. The lock is reentrant, so calls can nest: mergeSiteState calls loadSiteState and
 * saveSiteState under the same monitor. Closing a shift ties the parts together: it takes the
 * reads since shiftStartMillis and the merged site state, adds a record to the archive, and stamps
 * the prefs that visible later uses to hide cleared reads.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.RelayResult;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.emoji2.text.RelayConfig;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.util.DataExport;
import app.util.FieldListHelper;
import app.util.LocalizedText;
import app.util.SettingsReader;
import app.util.ShiftReportWriter;
import app.util.VehicleStats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gate edition's helpers: generic dialogs, the site store (residents, guests and blacklist in
 * files/saha_yerel.json, merged with the imported field list files/saha_listesi.json), the gate
 * read log (files/kapi_defteri.json), the shift archive (files/vardiya_arsivi.json), photo files,
 * the Shelly gate relay and the Drive backup entry points. The store is one shared object
 * (DialogHelper.SHARED) that callers also reach as siteHub, siteStore, gateLog, gateHub and
 * INSTANCE; changes lock on it.
 */
public class ParkingUtils {
    /**
     * Five names for one shared instance. The store methods lock on siteHub, so writers serialize
     * on the same monitor whichever alias the caller uses.
     */
    public static ParkingUtils siteHub;
    public static ParkingUtils siteStore;
    public static ParkingUtils gateLog;
    public static ParkingUtils gateHub;
    public static ParkingUtils INSTANCE;

    static {
        // Runs when this class is first initialized. If DialogHelper.SHARED is still null then,
        // the aliases stay null until DialogHelper calls share itself, and a store method entered
        // before that fails on synchronized(null).
        share(DialogHelper.SHARED);
    }

    /** Called again from DialogHelper's initializer when that class is set up first. */
    static void share(ParkingUtils shared) {
        // A null argument is ignored, so a later call with null cannot clear aliases that are
        // already set.
        if (shared != null) {
            siteHub = siteStore = gateLog = gateHub = INSTANCE = shared;
        }
    }

    /**
     * The file names below are resolved against Context.getFilesDir(). Each file is rewritten
     * whole through writeText on every change.
     */
    static final String LOCAL_FILE = "saha_yerel.json";
    static final String READS_FILE = "kapi_defteri.json";
    static final String SHIFT_FILE = "vardiya_arsivi.json";
    /**
     * Shared colour for form error text, destructive confirm buttons and the blk read kind.
     */
    static final int RED = 0xFFDC2626;

    // ---------------------------------------------------------------- dialogs

    static boolean gone(Activity activity) {
        // Showing a dialog for an activity that is finishing or destroyed fails, so each
        // dialog-showing method here returns silently in that case.
        return activity.isFinishing() || activity.isDestroyed();
    }

    static String cancelText() {
        return LocalizedText.pick("Vazgeç", "Cancel");
    }

    /** First (or second) part of a kotlin.Pair. */
    static Object part(Object pair, boolean first) {
        if (pair instanceof kotlin.Pair) {
            return first ? ((kotlin.Pair) pair).getFirst() : ((kotlin.Pair) pair).getSecond();
        }
        // A plain value counts as its own first part and has no second part, so an option or an
        // extra button can be given as a bare label instead of a Pair.
        return first ? pair : null;
    }

    /**
     * A form with one EditText per field (Notice: inputType, label, preset value, hint). The
     * confirm button hands the trimmed values to onSubmit; a returned text is shown as an error
     * and the dialog stays open, null closes it. extraButton (label, Function0) becomes a red
     * neutral button; onDismiss runs whenever the dialog goes away.
     */
    public static void showPlateDialog(Activity activity, String title, List fields, String confirmLabel, String message,
                                       Function0 onDismiss, Object extraButton, boolean newForm, Function1 onSubmit, int mask) {
        if (gone(activity)) {
            return;
        }
        // The form is a vertical column: the optional message, then a label and an EditText per
        // field, then a hidden error line. It is wrapped in a ScrollView so a long form can scroll
        // inside the dialog.
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(UiStyles.dipToPixels(activity, 20), UiStyles.dipToPixels(activity, 8), UiStyles.dipToPixels(activity, 20), 0);
        // A null or blank message adds no view.
        if (message != null && message.trim().length() > 0) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextSize(13f);
            box.addView(text);
        }
        // edits holds the EditTexts in the order of fields. DialogFocusListener receives this
        // list, not the field objects.
        ArrayList edits = new ArrayList();
        for (Object o : fields) {
            Notice field = (Notice) o;
            TextView label = new TextView(activity);
            label.setText(field.title);
            label.setTextSize(12.5f);
            label.setPadding(0, UiStyles.dipToPixels(activity, 8), 0, 0);
            box.addView(label);
            EditText edit = new EditText(activity);
            // Zero is skipped because setInputType(0) would set TYPE_NULL and leave the field
            // without a soft keyboard.
            if (field.code != 0) {
                edit.setInputType(field.code);
            }
            edit.setText(field.value);
            if (field.subtitle != null) {
                edit.setHint(field.subtitle);
            }
            box.addView(edit);
            edits.add(edit);
        }
        // Starts as GONE, so it takes no space until an error text is shown.
        TextView error = new TextView(activity);
        error.setTextColor(RED);
        error.setVisibility(View.GONE);
        box.addView(error);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(box);
        e.g_2 builder = new e.g_2(activity);
        builder.setTitle(title);
        builder.setView(scroll);
        // The confirm button gets no listener here. getButton returns null before show, so the
        // submit handling is attached by DialogFocusListener once the dialog is on screen.
        builder.setPositiveButton(confirmLabel, null);
        builder.setNegativeButton(cancelText(), null);
        if (extraButton != null) {
            // The action is read out once, so the click lambda captures only that action. A
            // neutral button click runs the action and then dismisses the dialog by default, which
            // also fires onDismiss.
            Object action = part(extraButton, false);
            builder.setNeutralButton(String.valueOf(part(extraButton, true)), (d, w) -> ((Function0) action).invoke());
        }
        AlertDialog dialog = builder.create();
        if (onDismiss != null) {
            // Fires for every way the dialog goes away, including Cancel, the neutral button and
            // the back key.
            dialog.setOnDismissListener(d -> onDismiss.invoke());
        }
        // The show listener receives extraButton, the dialog, the EditTexts, onSubmit and the
        // error view, and it runs only after the buttons exist.
        dialog.setOnShowListener(new DialogFocusListener(extraButton, dialog, edits, onSubmit, error));
        dialog.show();
    }

    public static void showInputDialog(Activity activity, String title, List fields, String confirmLabel, String message,
                                       Function0 onDismiss, Object extraButton, boolean newForm, Function1 onSubmit, int mask) {
        // Same form under another name; all arguments are passed through unchanged.
        showPlateDialog(activity, title, fields, confirmLabel, message, onDismiss, extraButton, newForm, onSubmit, mask);
    }

    public static void showFormDialog(Activity activity, String title, List fields, String confirmLabel, String message,
                                      Function0 onDismiss, Object extraButton, boolean newForm, Function1 onSubmit, int mask) {
        // Same form under another name; all arguments are passed through unchanged.
        showPlateDialog(activity, title, fields, confirmLabel, message, onDismiss, extraButton, newForm, onSubmit, mask);
    }

    /** Message with Cancel and a confirm button (red when destructive). */
    public static void showMessageDialogDefault(Activity activity, String title, String message, String confirmLabel, boolean destructive,
                                                Function0 onCancel, Function0 onConfirm, int mask) {
        if (gone(activity)) {
            return;
        }
        e.g_2 builder = new e.g_2(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Both buttons dismiss the dialog by default. The callbacks are optional, and a null
        // callback just closes the dialog.
        builder.setPositiveButton(confirmLabel, (d, w) -> {
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        });
        builder.setNegativeButton(cancelText(), (d, w) -> {
            if (onCancel != null) {
                onCancel.invoke();
            }
        });
        AlertDialog dialog = builder.create();
        if (destructive) {
            // The colour is applied in the show listener because the positive button does not
            // exist before show.
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(RED));
        }
        dialog.show();
    }

    public static void showMessageDialog(Activity activity, String title, String message, String confirmLabel, boolean destructive,
                                         Function0 onCancel, Function0 onConfirm, int mask) {
        showMessageDialogDefault(activity, title, message, confirmLabel, destructive, onCancel, onConfirm, mask);
    }

    public static void showConfirmDialog(Activity activity, String title, String message, String confirmLabel, boolean destructive,
                                         Function0 onCancel, Function0 onConfirm, int mask) {
        showMessageDialogDefault(activity, title, message, confirmLabel, destructive, onCancel, onConfirm, mask);
    }

    public static void showMessageDialog(Activity activity, String title, String message, String confirmLabel, boolean destructive,
                                         Function0 onCancel, Function0 onConfirm) {
        // Overload without a mask argument; it passes 0 on.
        showMessageDialogDefault(activity, title, message, confirmLabel, destructive, onCancel, onConfirm, 0);
    }

    /** Settings card: database maintenance (backup, integrity check, repair) behind a confirmation. */
    public static View buildMaintenanceView(Activity activity, FileSupplier dbFile, MaintenanceTask reset) {
        // A card with a heading and one outline button. The button's click goes to a
        // ConfirmActionRunner built from the activity, the reset task and the database file
        // supplier.
        LinearLayout card = UiStyles.createCard(activity);
        card.addView(UiStyles.createTextView(activity, LocalizedText.pick("Veritabanı bakımı", "Database maintenance"), 16f, UiStyles.textDark, true));
        card.addView(UiStyles.createOutlineButton(activity, LocalizedText.pick("Denetle ve onar", "Check and repair"),
                new ConfirmActionRunner(activity, reset, dbFile, 0)), UiStyles.createLayoutParams(8, 0, activity, 2));
        return card;
    }

    /** A list to pick from; onPick gets the index, onDismiss runs whenever the dialog goes away. */
    public static void showChoiceDialog(Activity activity, String title, List items, Function0 onDismiss, Function1 onPick) {
        if (gone(activity)) {
            return;
        }
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels come from String.valueOf, so items can be any objects, and a null item shows
            // as the text null.
            labels[i] = String.valueOf(items.get(i));
        }
        e.g_2 builder = new e.g_2(activity);
        builder.setTitle(title);
        // Tapping an item passes its zero-based position and closes the list. Cancel closes it
        // without calling onPick.
        builder.setItems(labels, (d, which) -> onPick.invoke(which));
        builder.setNegativeButton(cancelText(), null);
        AlertDialog dialog = builder.create();
        if (onDismiss != null) {
            dialog.setOnDismissListener(d -> onDismiss.invoke());
        }
        dialog.show();
    }

    public static void showListDialog(Activity activity, String title, List items, Function0 onDismiss, Function1 onPick) {
        showChoiceDialog(activity, title, items, onDismiss, onPick);
    }

    /** A message with one button per option (a label, or a pair of label and text colour). */
    public static void showButtonDialog(Activity activity, String title, String body, List options, Function0 onDismiss, Function1 onPick) {
        if (gone(activity)) {
            return;
        }
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(UiStyles.dipToPixels(activity, 20), UiStyles.dipToPixels(activity, 8), UiStyles.dipToPixels(activity, 20), 0);
        TextView text = new TextView(activity);
        text.setText(body);
        text.setTextSize(13.5f);
        box.addView(text);
        // A one-element array lets the button lambdas reach the dialog, which is only created
        // after the loop.
        AlertDialog[] shown = new AlertDialog[1];
        for (int i = 0; i < options.size(); i++) {
            Object option = options.get(i);
            Button button = new Button(activity);
            button.setAllCaps(false);
            // Each option is either a bare label or a (label, colour) Pair. Only an Integer second
            // part changes the text colour; anything else keeps the default.
            button.setText(String.valueOf(part(option, true)));
            Object color = part(option, false);
            if (color instanceof Integer) {
                button.setTextColor((Integer) color);
            }
            // An effectively final copy for the lambda, because the loop variable i cannot be
            // captured.
            int index = i;
            button.setOnClickListener(v -> {
                // Buttons placed in a custom view do not close the dialog themselves, so each
                // click dismisses it and then reports the index.
                shown[0].dismiss();
                onPick.invoke(index);
            });
            box.addView(button);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(box);
        e.g_2 builder = new e.g_2(activity);
        builder.setTitle(title);
        builder.setView(scroll);
        // Cancel closes the dialog without calling onPick; onDismiss still runs.
        builder.setNegativeButton(cancelText(), null);
        shown[0] = builder.create();
        if (onDismiss != null) {
            shown[0].setOnDismissListener(d -> onDismiss.invoke());
        }
        shown[0].show();
    }

    // ---------------------------------------------------------------- small helpers

    /** N → NAKIT, K → KART, V → VERESIYE (only when credit is allowed); anything else null. */
    public static String classifyPayment(String input, boolean allowCredit) {
        String s = input == null ? "" : input.trim().toUpperCase(Locale.ROOT);
        if (s.isEmpty()) {
            return null;
        }
        switch (s.charAt(0)) {
            case 'N':
                return "NAKIT";
            case 'K':
                return "KART";
            case 'V':
                return allowCredit ? "VERESIYE" : null;
            default:
                return null;
        }
    }

    public static String csvEscape(String value) {
        // Null becomes an empty field before escaping.
        return DataExport.escapeCsvField(value == null ? "" : value);
    }

    /** upsertGuestVisit with only unit and note; mask bit 0x1000 means "no weight". */
    public static void saveVisitDefaults(Context ctx, String plate, String kind, String unit, String note, double weight, int mask) {
        // Only plate, kind, unit, note and weight are filled. The other visit fields go in as
        // empty strings, so an existing open visit's company, phone and similar details are
        // replaced by empty ones. With bit 0x1000 set, the weight becomes -1, which
        // upsertGuestVisit reads as no weight, so any earlier entry weight is kept.
        siteHub.upsertGuestVisit(ctx, plate, kind, unit, "", "", "", note, "", "", "", "", (mask & 0x1000) != 0 ? -1.0 : weight);
    }

    static String stamp(long time) {
        // Local time in a fixed 19-character form. parseTime reads it back with its first pattern,
        // and buildShiftNote cuts entry texts to this length before parsing them.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    static String readText(File file) {
        try {
            // A missing file or any read error yields null, which the callers treat as an empty
            // store.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    static void writeText(File file, String text) {
        try {
            // The text is written to a .tmp sibling first and then renamed over the target. The
            // target therefore holds either the old or the new complete text, never a half-written
            // one.
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
            if (!tmp.renameTo(file)) {
                // If the rename fails, the text is written straight to the target and the
                // temporary file is removed.
                Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
                tmp.delete();
            }
        } catch (Exception e) {
            // Any write error becomes an unchecked exception, so a failed save aborts the calling
            // store method instead of passing unnoticed.
            throw new IllegalStateException(e);
        }
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- site store

    public DataSnapshot loadSiteState(Context ctx) {
        // Each call reads and parses the file afresh; nothing is cached between calls.
        synchronized (siteHub) {
            String json = readText(new File(ctx.getFilesDir(), LOCAL_FILE));
            // The schema tag that buildSiteJson writes is rewritten to the field-list tag before
            // parsing, so the same parser reads both files. A null parse result gives an empty
            // state, as a missing file does.
            DataSnapshot s = json == null ? null : FieldListHelper.parseFieldList(json.replace("guvenlik-kolay-saha-yerel", "guvenlik-kolay-saha"));
            if (s == null) {
                return new DataSnapshot("", new ArrayList(), new ArrayList(), new ArrayList());
            }
            // The lists are copied into new ArrayLists, so callers can add, set and remove on
            // them, and mergeSiteState can cast them to ArrayList.
            return new DataSnapshot(s.generatedAt, new ArrayList(s.residents), new ArrayList(s.guests), new ArrayList(s.blacklist));
        }
    }

    public DataSnapshot loadSnapshot(Context ctx) {
        // Same as loadSiteState; the imported field list is not merged here.
        return loadSiteState(ctx);
    }

    /** The visits of the merged state for the trip-count report, with the visit's company and vehicle type. */
    public SiteData loadSiteData(Context ctx) {
        ArrayList entries = new ArrayList();
        // Goes through mergeSiteState, so this call may also fold in and save a changed field
        // list. A null entry time is reported as an empty string.
        for (Object o : mergeSiteState(ctx).guests) {
            GuestRecord g = (GuestRecord) o;
            entries.add(new SiteEntry(g.plate, g.company, g.vehicleType, text(g.entry)));
        }
        return new SiteData(entries);
    }

    public void saveSiteState(Context ctx, DataSnapshot state) {
        synchronized (siteHub) {
            // The whole state is serialized and written in one step; there are no partial updates.
            writeText(new File(ctx.getFilesDir(), LOCAL_FILE), buildSiteJson(state));
        }
    }

    /**
     * The site state with the imported field list (saha_listesi.json) folded in. A new version of
     * the list is merged once and saved: its residents are added or updated (inside and the last
     * movement stay as recorded here), its guests added when the same plate and entry are not yet
     * there, and its blacklist entries added or updated.
     */
    public DataSnapshot mergeSiteState(Context ctx) {
        synchronized (siteHub) {
            // The load, the merge and the save all run under the store lock, so no other writer
            // can change the local file in between.
            DataSnapshot local = loadSiteState(ctx);
            String json = readText(new File(ctx.getFilesDir(), "saha_listesi.json"));
            DataSnapshot list = json == null ? null : FieldListHelper.parseFieldList(json);
            SharedPreferences prefs = ctx.getSharedPreferences("saha", 0);
            // The marker is the String hashCode of the list file's text, kept in prefs saha under
            // birlesik. An unchanged file gives the same marker and the merge is skipped; any edit
            // to the text triggers a new merge.
            String mark = list == null ? null : String.valueOf(json.hashCode());
            // A missing or unparseable list returns the local state unchanged and leaves the
            // stored marker as it is.
            if (list == null || mark.equals(prefs.getString("birlesik", null))) {
                return local;
            }
            ArrayList residents = (ArrayList) local.residents;
            for (Object o : list.residents) {
                Resident r = (Resident) o;
                // Residents match on the exact plate string. The incoming record replaces the
                // local one, except that inside and lastAction keep their local values.
                int i = indexOfResident(residents, r.plate);
                if (i < 0) {
                    residents.add(r);
                } else {
                    Resident old = (Resident) residents.get(i);
                    residents.set(i, new Resident(r.plate, r.unit, r.owner, r.kind, r.vehicle, r.color, old.inside, r.blocked, r.phone, old.lastAction));
                }
            }
            ArrayList guests = (ArrayList) local.guests;
            for (Object o : list.guests) {
                GuestRecord g = (GuestRecord) o;
                boolean known = false;
                // A guest counts as a duplicate only when both plate and entry text match, with
                // null entries compared as empty. The same plate with a different entry time is
                // added as a further visit.
                for (Object p : guests) {
                    known |= ((GuestRecord) p).plate.equals(g.plate) && text(((GuestRecord) p).entry).equals(text(g.entry));
                }
                if (!known) {
                    guests.add(g);
                }
            }
            ArrayList blacklist = (ArrayList) local.blacklist;
            for (Object o : list.blacklist) {
                BlockedPlate b = (BlockedPlate) o;
                // Removing and then adding moves an updated entry to the end of the list and
                // leaves one entry per plate taken from the list.
                blacklist.removeIf(p -> ((BlockedPlate) p).plate.equals(b.plate));
                blacklist.add(b);
            }
            // The state is saved before the marker is stored. If the save throws, no marker is
            // written and the merge is tried again on the next call.
            saveSiteState(ctx, local);
            prefs.edit().putString("birlesik", mark).apply();
            return local;
        }
    }

    /**
     * Linear search by exact plate; returns the first match, or -1 when none matches.
     */
    static int indexOfResident(List residents, String plate) {
        for (int i = 0; i < residents.size(); i++) {
            if (((Resident) residents.get(i)).plate.equals(plate)) {
                return i;
            }
        }
        return -1;
    }

    public void upsertResident(Context ctx, Resident resident) {
        synchronized (siteHub) {
            DataSnapshot s = loadSiteState(ctx);
            // Insert or replace by plate. The caller's record replaces the stored one entirely,
            // including inside and lastAction.
            int i = indexOfResident(s.residents, resident.plate);
            if (i < 0) {
                s.residents.add(resident);
            } else {
                s.residents.set(i, resident);
            }
            saveSiteState(ctx, s);
        }
    }

    public void removeResident(Context ctx, String plate) {
        synchronized (siteHub) {
            DataSnapshot s = loadSiteState(ctx);
            // Removes every resident with exactly this plate. The plate is compared as given,
            // without normalizing.
            s.residents.removeIf(r -> ((Resident) r).plate.equals(plate));
            saveSiteState(ctx, s);
        }
    }

    /** With a reason the plate is (re)added to the blacklist with it; with null it is removed. */
    public void removeFromBlacklist(Context ctx, String plate, String reason) {
        // The plate is normalized before the lock. The old entry is always removed, so re-adding
        // with a reason moves the plate to the end of the list, and the reason is trimmed before
        // it is stored.
        String norm = PlateUtils.normalize(plate);
        synchronized (siteHub) {
            DataSnapshot s = loadSiteState(ctx);
            s.blacklist.removeIf(b -> ((BlockedPlate) b).plate.equals(norm));
            if (reason != null) {
                s.blacklist.add(new BlockedPlate(norm, reason.trim()));
            }
            saveSiteState(ctx, s);
        }
    }

    /**
     * Records a guest/courier/service entry: a plate already inside gets the new details (its
     * entry time, and its entry weight when none is given, stay); otherwise a new visit starts now.
     * weight below 0 means none.
     */
    public void upsertGuestVisit(Context ctx, String plate, String kind, String visitedUnit, String visitedOwner, String visitedPhone,
                                 String visitor, String note, String company, String vehicleType, String trailer, String waybill, double weight) {
        String norm = PlateUtils.normalize(plate);
        synchronized (siteHub) {
            DataSnapshot s = loadSiteState(ctx);
            int found = -1;
            // The loop does not stop at a match. If several visits for the plate are marked
            // inside, the last one is the one updated.
            for (int i = 0; i < s.guests.size(); i++) {
                GuestRecord g = (GuestRecord) s.guests.get(i);
                if (g.inside && g.plate.equals(norm)) {
                    found = i;
                }
            }
            GuestRecord old = found < 0 ? null : (GuestRecord) s.guests.get(found);
            // A new record is built every time. On update, the entry time comes from the old
            // visit. Exit is empty, inside is true, the exit weight is -1 and the trailer plate is
            // normalized. Entry weight examples: 120 is stored as given; -1 with an old visit
            // keeps old.scaleIn; -1 without an old visit stores -1.
            GuestRecord visit = new GuestRecord(norm, text(kind), text(visitedUnit), text(visitedOwner), text(visitor), text(note),
                    old != null ? old.entry : stamp(System.currentTimeMillis()), "", true, text(visitedPhone), text(company), text(vehicleType),
                    PlateUtils.normalize(text(trailer)), text(waybill), weight < 0 && old != null ? old.scaleIn : (weight < 0 ? -1.0 : weight), -1.0);
            if (found < 0) {
                s.guests.add(visit);
            } else {
                s.guests.set(found, visit);
            }
            saveSiteState(ctx, s);
        }
    }

    /** Checks the plate's guests inside out now, storing the exit weight (below 0: none). */
    public void setGuestFee(Context ctx, String plate, double exitWeight) {
        synchronized (siteHub) {
            DataSnapshot s = loadSiteState(ctx);
            // One timestamp for all matching visits, so they share the same exit time.
            String now = stamp(System.currentTimeMillis());
            for (int i = 0; i < s.guests.size(); i++) {
                GuestRecord g = (GuestRecord) s.guests.get(i);
                // The plate is compared as given, so it must already be in the normalized form the
                // visits store. Every matching visit that is inside gets closed, not just one. A
                // negative exit weight is stored as -1.
                if (g.inside && g.plate.equals(plate)) {
                    s.guests.set(i, GuestRecord.copy(g, now, 0.0, exitWeight < 0 ? -1.0 : exitWeight, 0x4000));
                }
            }
            saveSiteState(ctx, s);
        }
    }

    /** Marks a resident vehicle inside (entering) or outside, with "GIRIS/CIKIS <time>" as its last movement. */
    public void markPlateEntry(Context ctx, String plate, boolean entering) {
        synchronized (siteHub) {
            // Uses mergeSiteState rather than loadSiteState, so a pending field list is folded in
            // and saved before the movement is recorded.
            DataSnapshot s = mergeSiteState(ctx);
            // The movement text is "GIRIS " or "CIKIS " followed by the current stamp.
            String action = (entering ? "GIRIS " : "CIKIS ") + stamp(System.currentTimeMillis());
            for (int i = 0; i < s.residents.size(); i++) {
                Resident r = (Resident) s.residents.get(i);
                // Every resident with the plate is updated. A plate that is not on the resident
                // list changes nothing, but the state is still saved.
                if (r.plate.equals(plate)) {
                    s.residents.set(i, new Resident(r.plate, r.unit, r.owner, r.kind, r.vehicle, r.color, entering, r.blocked, r.phone, action));
                }
            }
            saveSiteState(ctx, s);
        }
    }

    static String headerKey(String s) {
        String lower = s.toLowerCase(new Locale("tr"));
        StringBuilder b = new StringBuilder();
        for (char c : lower.toCharArray()) {
            int i = "çğıöşüâîû".indexOf(c);
            char d = i < 0 ? c : "cgiosuaiu".charAt(i);
            if (Character.isLetterOrDigit(d)) {
                b.append(d);
            }
        }
        return b.toString();
    }

    static String cell(List row, int index) {
        // An out-of-range index, including -1, or a null cell reads as an empty string, so short
        // rows can be indexed with any column number.
        return index >= 0 && index < row.size() && row.get(index) != null ? String.valueOf(row.get(index)).trim() : "";
    }

    /**
     * Imports resident vehicles from an xlsx or delimited file (TableFileParser). The header row is
     * matched through TableFileParser.columnAliases; without a recognised plate column the columns
     * are read in the order of TableFileParser.columnKeys. Returns the number of vehicles saved.
     */
    public int importSiteCsv(Context ctx, InputStream stream) {
        // The first row is treated as the header. An empty file imports nothing and writes
        // nothing.
        List rows = TableFileParser.readRows(stream);
        if (rows.isEmpty()) {
            return 0;
        }
        List keys = TableFileParser.columnKeys;
        Map aliases = (Map) TableFileParser.columnAliases;
        // col[k] holds the file column for columnKeys[k], or -1. The code below reads index 0 as
        // plate, 1 unit, 2 owner, 3 phone, 4 kind, 5 vehicle and 6 colour, so columnKeys needs at
        // least seven keys in that order.
        int[] col = new int[keys.size()];
        List header = (List) rows.get(0);
        for (int k = 0; k < keys.size(); k++) {
            col[k] = -1;
            // For each key, the search stops at the first header column whose folded name equals
            // any folded alias of that key. An empty folded header never matches.
            for (int c = 0; c < header.size() && col[k] < 0; c++) {
                String h = headerKey(cell(header, c));
                for (Object alias : (Collection) aliases.get(keys.get(k))) {
                    if (h.length() > 0 && h.equals(headerKey(String.valueOf(alias)))) {
                        col[k] = c;
                    }
                }
            }
        }
        // Without a plate column, the file is taken to have no header: column k maps to key k, and
        // row 0 is imported as data.
        int first = 1;
        if (col[0] < 0) {
            for (int k = 0; k < col.length; k++) {
                col[k] = k;
            }
            first = 0;
        }
        int count = 0;
        synchronized (siteHub) {
            DataSnapshot s = loadSiteState(ctx);
            for (int r = first; r < rows.size(); r++) {
                List row = (List) rows.get(r);
                // Rows whose normalized plate is shorter than four characters, empty ones
                // included, are skipped and not counted.
                String plate = PlateUtils.normalize(cell(row, col[0]));
                if (plate.length() < 4) {
                    continue;
                }
                int i = indexOfResident(s.residents, plate);
                Resident old = i < 0 ? null : (Resident) s.residents.get(i);
                // A blank kind keeps the stored kind for a known plate; a new plate gets the
                // localized resident label.
                String kind = cell(row, col[4]);
                if (kind.isEmpty()) {
                    kind = old != null ? old.kind : LocalizedText.pick("Sakin", "Resident");
                }
                // inside, blocked and lastAction are never read from the file. They carry over
                // from an existing record, or start as false, false and empty.
                Resident resident = new Resident(plate, cell(row, col[1]), cell(row, col[2]), kind, cell(row, col[5]), cell(row, col[6]),
                        old != null && old.inside, old != null && old.blocked, cell(row, col[3]), old != null ? old.lastAction : "");
                if (i < 0) {
                    s.residents.add(resident);
                } else {
                    s.residents.set(i, resident);
                }
                // count includes updates of existing plates, and rows that repeat the same plate
                // are counted again.
                count++;
            }
            // Saved once after all rows, under the same lock as the load.
            saveSiteState(ctx, s);
        }
        return count;
    }

    /** The resident vehicles as CSV in the column order importSiteCsv reads back. */
    public String exportSiteCsv(Context ctx) {
        // Starts with a byte-order mark and a semicolon header. The columns follow the index order
        // importSiteCsv uses, and the eighth column, not, is left empty on every row.
        StringBuilder b = new StringBuilder("\ufeffplaka;daire;malik;telefon;tur;arac;renk;not\n");
        for (Object o : loadSiteState(ctx).residents) {
            Resident r = (Resident) o;
            b.append(csvEscape(r.plate)).append(';').append(csvEscape(r.unit)).append(';').append(csvEscape(r.owner)).append(';')
                    .append(csvEscape(r.phone)).append(';').append(csvEscape(r.kind)).append(';').append(csvEscape(r.vehicle)).append(';')
                    .append(csvEscape(r.color)).append(";\n");
        }
        return b.toString();
    }

    /** The site state as JSON (schema guvenlik-kolay-saha-yerel; the keys FieldListHelper.parseFieldList reads). */
    public static String buildSiteJson(DataSnapshot state) {
        // JSONObject.put throws the checked JSONException only for invalid values, such as
        // non-finite doubles in the weights. It is rethrown unchecked.
        try {
            JSONArray residents = new JSONArray();
            for (Object o : state.residents) {
                Resident r = (Resident) o;
                residents.put(new JSONObject().put("plate", r.plate).put("unit", r.unit).put("owner", r.owner).put("kind", r.kind)
                        .put("vehicle", r.vehicle).put("color", r.color).put("inside", r.inside).put("blocked", r.blocked)
                        .put("phone", r.phone).put("last_action", r.lastAction));
            }
            JSONArray guests = new JSONArray();
            for (Object o : state.guests) {
                GuestRecord g = (GuestRecord) o;
                guests.put(new JSONObject().put("plate", g.plate).put("kind", g.kind).put("visited_unit", g.visitedUnit)
                        .put("visited_owner", g.visitedOwner).put("visitor", g.visitor).put("note", g.note).put("entry", g.entry)
                        .put("exit", g.exit).put("inside", g.inside).put("visited_phone", g.visitedPhone).put("company", g.company)
                        .put("vehicle_type", g.vehicleType).put("trailer", g.trailer).put("waybill", g.waybill)
                        .put("scale_in", g.scaleIn).put("scale_out", g.scaleOut));
            }
            JSONArray blacklist = new JSONArray();
            for (Object o : state.blacklist) {
                BlockedPlate b = (BlockedPlate) o;
                blacklist.put(new JSONObject().put("plate", b.plate).put("reason", b.reason));
            }
            // generated_at is the save time. loadSiteState copies it into the snapshot.
            return new JSONObject().put("schema", "guvenlik-kolay-saha-yerel").put("generated_at", stamp(System.currentTimeMillis()))
                    .put("residents", residents).put("guests", guests).put("blacklist", blacklist).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- gate reads

    static int kindColor(String kind) {
        // Default colour for each read kind. It is used when a log entry has no stored colour and
        // for CSV imports; unk and any unknown kind get the last branch.
        switch (kind) {
            case "res":
                return 0xFF16A34A;
            case "guest":
                return 0xFF2563EB;
            case "blk":
                return RED;
            default:
                return 0xFF64748B;
        }
    }

    static ArrayList parseReadings(String json) {
        ArrayList list = new ArrayList();
        // A malformed array leaves the list empty or holding the entries parsed before the error,
        // and non-object elements are skipped. Missing fields default: at to 0, kind to unk, color
        // to kindColor(kind), and the texts to empty.
        try {
            JSONArray a = new JSONArray(json);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                String kind = o.optString("kind", "unk");
                list.add(new VehicleRecord2(o.optLong("at"), o.optString("plate"), kind, o.optString("label"),
                        o.optInt("color", kindColor(kind)), o.optString("detail"), o.optString("photo")));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /** The whole read log, oldest first. */
    public List loadReadings(Context ctx) {
        synchronized (siteHub) {
            String json = readText(new File(ctx.getFilesDir(), READS_FILE));
            // A missing file gives an empty list the caller can modify.
            return json == null ? new ArrayList() : parseReadings(json);
        }
    }

    /** Saves the read log sorted by time, keeping the newest 20000 reads. */
    void saveReadings(Context ctx, List reads) {
        // The copy is sorted by id, which holds the read time in ms; the caller's list keeps its
        // order.
        ArrayList sorted = new ArrayList(reads);
        sorted.sort((x, y) -> Long.compare(((VehicleRecord2) x).id, ((VehicleRecord2) y).id));
        JSONArray a = new JSONArray();
        try {
            // Only the newest 20000 reads after sorting are written. Example: with 20005 reads,
            // the five oldest are left out of the file for good.
            for (Object o : sorted.subList(Math.max(0, sorted.size() - 20000), sorted.size())) {
                VehicleRecord2 r = (VehicleRecord2) o;
                a.put(new JSONObject().put("at", r.id).put("plate", r.plate).put("kind", r.category).put("label", r.label)
                        .put("color", r.level).put("detail", r.detail).put("photo", r.photo));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // No lock here. The two callers, recordGateRead and addReadings, already hold siteHub
        // across their load and this save.
        writeText(new File(ctx.getFilesDir(), READS_FILE), a.toString());
    }

    /** Logs one gate read (a plate check result) with its photo path ("" for none). */
    public void recordGateRead(Context ctx, Object read, String photoPath) {
        // Field mapping into the log entry: sortKey becomes the time id, source becomes the kind
        // (null gives unk) and index becomes the colour. Null label and detail become empty.
        CaptureState rec = (CaptureState) read;
        synchronized (siteHub) {
            List reads = loadReadings(ctx);
            String kind = rec.source == null ? "unk" : rec.source;
            reads.add(new VehicleRecord2(rec.sortKey, rec.plate, kind, text(rec.label), rec.index, text(rec.detail), text(photoPath)));
            // The whole log is reloaded, extended and rewritten for each read, under the lock, so
            // two reads recorded together cannot overwrite each other.
            saveReadings(ctx, reads);
        }
    }

    /** Reads with from ≤ time < to, oldest first. */
    public List readingsBetween(Context ctx, long from, long to) {
        ArrayList list = new ArrayList();
        for (Object o : loadReadings(ctx)) {
            long t = ((VehicleRecord2) o).id;
            // Half-open interval: a read at exactly to is left out. Callers therefore pass now + 1
            // to include the present millisecond.
            if (t >= from && t < to) {
                list.add(o);
            }
        }
        return list;
    }

    public static long midnight(long time) {
        // Uses the device's default time zone, so day boundaries follow local time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Drops the reads the last shift close cleared from the screen (mode "keep" keeps the resident reads newer than the last "all" clear). */
    static List visible(Context ctx, List reads, boolean includeCleared) {
        SharedPreferences prefs = ctx.getSharedPreferences("kapi", 0);
        long cleared = prefs.getLong("temizlendi", 0L);
        boolean keepResidents = "keep".equals(prefs.getString("temizle_mod", ""));
        long clearedAll = prefs.getLong("temizlendi_hepsi", 0L);
        // With includeCleared, or before any shift close has cleared the screen (temizlendi is 0),
        // all reads pass unfiltered.
        if (includeCleared || cleared == 0L) {
            return reads;
        }
        ArrayList list = new ArrayList();
        for (Object o : reads) {
            VehicleRecord2 r = (VehicleRecord2) o;
            // A read stays if it is newer than the last clear. In keep mode, a resident read also
            // stays if it is newer than the last all-clear. Example: an all-clear at A and a
            // keep-clear at a later K; a res read between A and K is shown, while a guest read
            // between them is hidden.
            if (r.id > cleared || (keepResidents && r.category.equals("res") && r.id > clearedAll)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The reads of the day containing time; without includeCleared, those cleared at a shift close are left out. */
    public static List readsForDay(Context ctx, long time, boolean includeCleared) {
        long start = midnight(time);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        // The day's end is found by adding one calendar day, not 24 hours. A 23- or 25-hour day at
        // a clock change still ends at the following midnight.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return visible(ctx, siteHub.readingsBetween(ctx, start, c.getTimeInMillis()), includeCleared);
    }

    public static List readingsSinceMidnight(Context ctx, long now, boolean includeCleared) {
        // The upper bound now + 1 keeps a read stamped exactly now.
        return visible(ctx, siteHub.readingsBetween(ctx, midnight(now), now + 1), includeCleared);
    }

    /** The end of the last archived shift when it is less than a day old, else today's midnight. */
    public static long shiftStartMillis(Context ctx, long now) {
        long last = 0L;
        // The archive's order does not matter; the latest endTime is taken.
        for (Object o : siteHub.loadShiftArchive(ctx)) {
            last = Math.max(last, ((ShiftRecord) o).endTime);
        }
        // Example: the last shift ended at 22:00 and it is now 06:00, 8 hours later, so the new
        // shift starts at 22:00. If that end were a day old or more, or after now, the shift would
        // start at today's midnight.
        return last > 0 && last <= now && now - last < 86400000L ? last : midnight(now);
    }

    static Long parseTime(String text) {
        // Patterns are tried in order with strict parsing, and the first that fits wins. A text
        // without seconds fails the first pattern and matches the second. A null or unmatched text
        // gives null.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setLenient(false);
                return f.parse(text.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** Adds the reads not yet in the log (same time, at the file's precision of unit ms, and plate are skipped); returns how many. */
    int addReadings(Context ctx, List incoming, long unit) {
        synchronized (siteHub) {
            List reads = loadReadings(ctx);
            LinkedHashSet keys = new LinkedHashSet();
            for (Object o : reads) {
                // Keys combine the time divided by unit with the plate. Example with unit 1000:
                // reads of the same plate at 5123 ms and 5999 ms both give key 5 and count as one,
                // since CSV times carry only whole seconds.
                keys.add(((VehicleRecord2) o).id / unit + "|" + ((VehicleRecord2) o).plate);
            }
            int added = 0;
            for (Object o : incoming) {
                VehicleRecord2 r = (VehicleRecord2) o;
                // Set.add returns false for a key already present, so duplicates within incoming
                // are skipped too. Reads without a plate are never added.
                if (r.plate.length() > 0 && keys.add(r.id / unit + "|" + r.plate)) {
                    reads.add(r);
                    added++;
                }
            }
            // Saved even when nothing was added; saveReadings also re-sorts the log and trims it
            // to the newest 20000.
            saveReadings(ctx, reads);
            return added;
        }
    }

    /** Rows as buildCsv writes them: time; plate; kind; label; detail (a header row is skipped). */
    public int importReadings(Context ctx, List rows) {
        ArrayList list = new ArrayList();
        for (Object o : rows) {
            List row = (List) o;
            // A row whose first cell is not a time in one of parseTime's formats is skipped. This
            // drops the header row of buildCsv output.
            Long time = parseTime(cell(row, 0));
            if (time == null) {
                continue;
            }
            String kind = cell(row, 2).isEmpty() ? "unk" : cell(row, 2);
            // Imported reads get their kind's default colour and no photo, and their plates are
            // normalized.
            list.add(new VehicleRecord2(time, PlateUtils.normalize(cell(row, 1)), kind, cell(row, 3), kindColor(kind), cell(row, 4), ""));
        }
        // CSV times have second precision, so duplicates are judged per second.
        return addReadings(ctx, list, 1000L);
    }

    /** A JSON array as the read-log backup (KapiDefteri_yedek.json) holds it; a file that is not one throws (the import fails). */
    public int importReadingsJson(Context ctx, String json) throws JSONException {
        // Parsed once only to validate. This throws JSONException for text that is not an array,
        // whereas parseReadings alone would swallow the error and return an empty list. Duplicates
        // are then judged to the millisecond.
        new JSONArray(json);
        return addReadings(ctx, parseReadings(json), 1L);
    }

    public static String buildCsv(List reads) {
        // Same byte-order mark and semicolon layout as the resident export. Times are written with
        // stamp, which parseTime's first pattern reads back in importReadings.
        StringBuilder b = new StringBuilder("\ufefftarih;plaka;tur;durum;detay\n");
        for (Object o : reads) {
            VehicleRecord2 r = (VehicleRecord2) o;
            b.append(stamp(r.id)).append(';').append(csvEscape(r.plate)).append(';').append(csvEscape(r.category)).append(';')
                    .append(csvEscape(r.label)).append(';').append(csvEscape(r.detail)).append('\n');
        }
        return b.toString();
    }

    /** Number of reads per kind (res, guest, unk, blk), in order of first appearance. */
    public static LinkedHashMap countByKind(List reads) {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (Object o : reads) {
            // merge starts each kind at 1 and adds 1 for each further read. The map keeps the
            // order in which each kind first appears.
            counts.merge(((VehicleRecord2) o).category, 1, Integer::sum);
        }
        return counts;
    }

    // ---------------------------------------------------------------- shift

    static boolean onSite(DataSnapshot s, String plate) {
        // A null state counts every plate as unlisted.
        if (s == null) {
            return false;
        }
        // A plate counts as known if it is on any of the three lists, whether or not its guest
        // visit is still open.
        for (Object o : s.residents) {
            if (((Resident) o).plate.equals(plate)) {
                return true;
            }
        }
        for (Object o : s.guests) {
            if (((GuestRecord) o).plate.equals(plate)) {
                return true;
            }
        }
        for (Object o : s.blacklist) {
            if (((BlockedPlate) o).plate.equals(plate)) {
                return true;
            }
        }
        return false;
    }

    /** Unknown plates read in the period that are still on no list. */
    static List unknownPlates(List reads, DataSnapshot site) {
        // A LinkedHashSet keeps each plate once, in the order it was first read.
        LinkedHashSet plates = new LinkedHashSet();
        for (Object o : reads) {
            VehicleRecord2 r = (VehicleRecord2) o;
            if (r.category.equals("unk") && !onSite(site, r.plate)) {
                plates.add(r.plate);
            }
        }
        return new ArrayList(plates);
    }

    /** The plain-text handover note: reads by kind, who is inside (⏱ over the guest limit), unknown plates. */
    public static String buildShiftNote(List reads, DataSnapshot site, int limitHours, String title, long now) {
        Map counts = countByKind(reads);
        // Distinct plates are counted across all kinds.
        LinkedHashSet plates = new LinkedHashSet();
        for (Object o : reads) {
            plates.add(((VehicleRecord2) o).plate);
        }
        StringBuilder b = new StringBuilder("🛡 " + title + "\n");
        b.append(LocalizedText.pick("Vardiya notu · ", "Shift note · ")).append(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(now))).append("\n\n");
        b.append(LocalizedText.pick("Okuma: ", "Reads: ")).append(reads.size()).append(" (").append(plates.size())
                .append(LocalizedText.pick(" farklı plaka)", " distinct plates)")).append('\n');
        // A kind absent from the reads prints as 0 through getOrDefault.
        b.append(LocalizedText.pick("Site aracı ", "Resident ")).append(counts.getOrDefault("res", 0))
                .append(LocalizedText.pick(" · Misafir/servis ", " · Guest/service ")).append(counts.getOrDefault("guest", 0))
                .append(LocalizedText.pick(" · Tanımsız ", " · Unknown ")).append(counts.getOrDefault("unk", 0))
                .append(LocalizedText.pick(" · Kara liste ", " · Blacklisted ")).append(counts.getOrDefault("blk", 0)).append('\n');
        ArrayList inside = new ArrayList();
        // With no site state, the inside section shows 0 guests.
        if (site != null) {
            for (Object o : site.guests) {
                if (((GuestRecord) o).inside) {
                    inside.add(o);
                }
            }
        }
        b.append('\n').append(LocalizedText.pick("İçerideki misafir/servis: ", "Guests/service inside: ")).append(inside.size()).append('\n');
        for (Object o : inside) {
            GuestRecord g = (GuestRecord) o;
            // Entry texts are cut to their first 19 characters, the length of a stamp, before
            // parsing. An unparseable entry gets neither the entry time nor the ⏱ mark.
            Long since = parseTime(text(g.entry).length() >= 19 ? g.entry.substring(0, 19) : text(g.entry));
            // A limit of 0 or less turns the mark off. Example: a limit of 4 gives 14,400,000 ms,
            // so a guest who has been in for exactly 4 hours is already marked.
            boolean over = since != null && limitHours > 0 && now - since >= limitHours * 3600000L;
            b.append("• ").append(g.plate).append(" · ").append(g.kind);
            // An empty unit is left out of the line.
            if (!g.visitedUnit.isEmpty()) {
                b.append(" · ").append(g.visitedUnit);
            }
            if (since != null) {
                b.append(LocalizedText.pick(" · giriş ", " · in ")).append(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(since)));
            }
            b.append(over ? " ⏱\n" : "\n");
        }
        List unknown = unknownPlates(reads, site);
        if (!unknown.isEmpty()) {
            // The cast to List<String> holds because unknownPlates collects only plate strings.
            b.append('\n').append(LocalizedText.pick("Tanımsız plakalar: ", "Unknown plates: ")).append(String.join(", ", (List<String>) unknown)).append('\n');
        }
        return b.toString();
    }

    public List loadShiftArchive(Context ctx) {
        ArrayList list = new ArrayList();
        synchronized (siteHub) {
            try {
                String json = readText(new File(ctx.getFilesDir(), SHIFT_FILE));
                // A missing file parses as an empty array. A corrupt file gives whatever entries
                // were read before the error.
                JSONArray a = new JSONArray(json == null ? "[]" : json);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.optJSONObject(i);
                    if (o == null) {
                        continue;
                    }
                    // JSON keys map to the constructor's arguments in order: reads, plates,
                    // inside, the pdf path, summary and mode. saveShiftArchive writes the same
                    // keys.
                    list.add(new ShiftRecord(o.optLong("id"), o.optLong("start"), o.optLong("end"), o.optString("handover"), o.optString("note"),
                            o.optInt("reads"), o.optInt("plates"), o.optInt("inside"), o.optString("pdf"), o.optString("summary"), o.optString("mode")));
                }
            } catch (JSONException ignored) {
            }
        }
        return list;
    }

    /**
     * Serializing happens outside the lock, and only the file write is locked. endShift holds the
     * lock across its load, its prepend and this save, so no other archive change can slip in
     * between.
     */
    public static void saveShiftArchive(Context ctx, List records) {
        JSONArray a = new JSONArray();
        try {
            for (Object o : records) {
                ShiftRecord r = (ShiftRecord) o;
                // Field-to-key mapping: status goes to reads, count to plates, flags to inside,
                // plate to pdf and extra to mode.
                a.put(new JSONObject().put("id", r.id).put("start", r.startTime).put("end", r.endTime).put("handover", r.handover)
                        .put("note", r.note).put("reads", r.status).put("plates", r.count).put("inside", r.flags).put("pdf", r.plate)
                        .put("summary", r.summary).put("mode", r.extra));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (siteHub) {
            writeText(new File(ctx.getFilesDir(), SHIFT_FILE), a.toString());
        }
    }

    /**
     * Closes the shift: optional PDF (ShiftReportWriter) in files/vardiya/, a ShiftRecord at the
     * head of the archive (status = reads, count = distinct plates, flags = guests inside, plate =
     * PDF path, extra = mode), and with mode "all" or "keep" the on-screen list is cleared (the read
     * log itself stays).
     */
    public static ShiftRecord endShift(Activity activity, String handedOverBy, String note, boolean pdf, String mode, String title) {
        long now = System.currentTimeMillis();
        // The shift start comes from the archive through shiftStartMillis, and the reads span from
        // that start through now inclusive.
        long start = shiftStartMillis(activity, now);
        List reads = siteHub.readingsBetween(activity, start, now + 1);
        // mergeSiteState may fold in a changed field list and save it as part of closing the
        // shift.
        DataSnapshot site = siteHub.mergeSiteState(activity);
        // The guest time limit comes from prefs ayarlar, key misafir_sinir_saat, and is 4 hours
        // when unset.
        int limitHours = activity.getSharedPreferences("ayarlar", 0).getInt("misafir_sinir_saat", 4);
        // The record's inside count below is the sum of the first two values from
        // VehicleStats.summarize.
        Triple<Integer, Integer, Integer> inside = VehicleStats.summarize(site);
        String pdfPath = "";
        if (pdf) {
            File dir = new File(activity.getFilesDir(), "vardiya");
            dir.mkdirs();
            // The file name carries the close time to the minute, so two closes within the same
            // minute use the same file name.
            File out = new File(dir, "Vardiya_" + new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date(now)) + ".pdf");
            ShiftReportWriter.writeShiftReport(activity, out, title, start, now, text(handedOverBy), text(note), reads, site, limitHours, unknownPlates(reads, site));
            // The path is recorded only if the writer produced a file; otherwise the record's PDF
            // path stays empty.
            if (out.exists()) {
                pdfPath = out.getAbsolutePath();
            }
        }
        LinkedHashSet plates = new LinkedHashSet();
        for (Object o : reads) {
            plates.add(((VehicleRecord2) o).plate);
        }
        // The record id is the close time, equal to the end time. The record also stores the
        // trimmed handover and note, the read and distinct-plate counts, and the full shift note
        // text.
        ShiftRecord record = new ShiftRecord(now, start, now, text(handedOverBy).trim(), text(note).trim(), reads.size(), plates.size(),
                inside.getFirst() + inside.getSecond(), pdfPath, buildShiftNote(reads, site, limitHours, title, now), mode);
        synchronized (siteHub) {
            List archive = siteHub.loadShiftArchive(activity);
            // Prepended, so the archive file lists the newest shift first; the load, insert and
            // save share one lock hold.
            archive.add(0, record);
            saveShiftArchive(activity, archive);
        }
        // Any mode other than none stores the clear time and the mode, which visible uses to hide
        // earlier reads on screen. A null mode also takes this branch.
        if (!"none".equals(mode)) {
            activity.getSharedPreferences("kapi", 0).edit().putLong("temizlendi", now).putString("temizle_mod", mode).apply();
        }
        // all also stamps temizlendi_hepsi, the cutoff that keep mode later applies to resident
        // reads.
        if ("all".equals(mode)) {
            activity.getSharedPreferences("kapi", 0).edit().putLong("temizlendi_hepsi", now).apply();
        }
        return record;
    }

    // ---------------------------------------------------------------- photo files

    static String safeName(String s) {
        // Keeps only ASCII letters, digits, underscore and hyphen, and null becomes empty.
        // Example: "a b/c" becomes "abc".
        return text(s).replaceAll("[^A-Za-z0-9_-]", "");
    }

    /** A new photo file under files/fotograflar/ for a record (or time) id, a tag (side or plate) and a stage (giris/cikis). */
    public static File mediaFile(Context ctx, long id, String tag, String stage) {
        File dir = new File(ctx.getFilesDir(), "fotograflar");
        dir.mkdirs();
        // The name follows stage_id_tag_millis.jpg. The millisecond suffix keeps repeated captures
        // for the same record apart.
        return new File(dir, safeName(stage) + "_" + id + "_" + safeName(tag) + "_" + System.currentTimeMillis() + ".jpg");
    }

    /** A camera output file in cache/kamera/ and its FileProvider uri. */
    public static kotlin.Pair createMediaFile(Context ctx, long id, String tag, String stage) {
        File dir = new File(ctx.getCacheDir(), "kamera");
        dir.mkdirs();
        File file = new File(dir, safeName(stage) + "_" + id + "_" + safeName(tag) + "_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus .files. It must match a FileProvider declared for
        // the app whose paths cover cache/kamera, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".files", file);
        return new kotlin.Pair(file, uri);
    }

    public static String faceLabel(String face) {
        // Unknown codes are shown as given, and null shows as empty.
        switch (text(face)) {
            case "on":
                return LocalizedText.pick("Ön", "Front");
            case "arka":
                return LocalizedText.pick("Arka", "Rear");
            case "sol":
                return LocalizedText.pick("Sol", "Left");
            case "sag":
                return LocalizedText.pick("Sağ", "Right");
            default:
                return text(face);
        }
    }

    /**
     * Writes the captured image (at most 1600 px) to target with a stamp line (plate · side ·
     * stage · time). Without a usable capture a grey "no photo" placeholder is stamped instead.
     */
    public static void saveCaptureImage(File source, File target, String plateLabel, String tag, String stage) {
        Bitmap image = null;
        // Only an existing, non-empty file is decoded; anything else falls through to the
        // placeholder.
        if (source != null && source.exists() && source.length() > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            // inSampleSize doubles until the longer side fits within 1600. Example: for 4000 x
            // 3000 the longer side goes 4000, 2000, then 1000, stopping at a sample size of 4 for
            // roughly 1000 x 750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > 1600) {
                opts.inSampleSize *= 2;
            }
            Bitmap decoded = BitmapFactory.decodeFile(source.getPath(), opts);
            // The decoded bitmap is copied as mutable ARGB_8888 because a Canvas can draw only on
            // a mutable bitmap. A failed decode leaves image null, which leads to the placeholder.
            image = decoded == null ? null : decoded.copy(Bitmap.Config.ARGB_8888, true);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (image == null) {
            // The placeholder is 960 x 720 with its text centred at x 480. The alignment is reset
            // to left afterwards for the stamp line.
            image = Bitmap.createBitmap(960, 720, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            canvas.drawColor(0xFF334155);
            paint.setColor(Color.WHITE);
            paint.setTextSize(48f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(LocalizedText.pick("FOTOĞRAF YOK", "NO PHOTO"), 480f, 340f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        Canvas canvas = new Canvas(image);
        // The stamp text scales with the image width but never drops below 18 px. Example: a 1000
        // px wide image gives about 27.8, and the 960 px placeholder gives 960/36 = 26.7.
        float size = Math.max(18f, image.getWidth() / 36f);
        // cikis and giris get localized labels; any other stage is printed as given.
        String stageText = "cikis".equals(stage) ? LocalizedText.pick("Çıkış", "Exit") : "giris".equals(stage) ? LocalizedText.pick("Giriş", "Entry") : text(stage);
        // The stamped time is when this method runs, not when the source photo was taken.
        String line = text(plateLabel) + " · " + faceLabel(tag) + " · " + stageText + " · " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date());
        paint.setColor(0x99000000);
        // A translucent strip 1.8 text heights tall runs along the bottom. The text baseline sits
        // 0.6 text heights above the bottom edge and is indented by half a text height.
        canvas.drawRect(0f, image.getHeight() - size * 1.8f, image.getWidth(), image.getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
        canvas.drawText(line, size * 0.5f, image.getHeight() - size * 0.6f, paint);
        // Creates the target folder if needed and writes JPEG at quality 85. A write error
        // surfaces as an unchecked exception.
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            image.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- gate relay (Shelly Gen2 RPC)

    /** The relay settings (prefs kapi_*), or null when no address is set. */
    public static RelayConfig relayConfig(Context ctx) {
        // An address of only spaces counts as unset, so sendDoorAction and gateControls both treat
        // the relay as absent.
        String address = SettingsReader.getGateAddress(ctx).trim();
        if (address.isEmpty()) {
            return null;
        }
        return new RelayConfig(address, SettingsReader.getGateUser(ctx), SettingsReader.getGatePassword(ctx), SettingsReader.getGateOpenChannel(ctx),
                SettingsReader.getGateCloseChannel(ctx), SettingsReader.getGateDurationMs(ctx));
    }

    /** Sends OPEN / CLOSE / TEST to the relay on a background thread (BackgroundTask3 logs and shows the result). */
    public static void sendDoorAction(Activity activity, GateAction action, String plate, int mask) {
        RelayConfig config = relayConfig(activity);
        // Without a relay the user only sees a toast, and no thread is started.
        if (config == null) {
            Toast.makeText(activity, LocalizedText.pick("Kapı rölesi ayarlı değil (Ayarlar > Kapı rölesi).", "No gate relay set up (Settings > Gate relay)."), Toast.LENGTH_LONG).show();
            return;
        }
        // The HTTP call runs on a new plain thread because Android refuses network access on the
        // main thread. BackgroundTask3 gets both the application context and the activity.
        new Thread(new BackgroundTask3(action, config, activity.getApplicationContext(), text(plate), activity)).start();
    }

    public static void runAsync(Activity activity, GateAction action, String plate, int mask) {
        sendDoorAction(activity, action, plate, mask);
    }

    /** Switch.Set that turns the channel on and back off after the hold time. */
    public static String buildSwitchUrl(int channel, int holdMs) {
        // toggle_after is in seconds with one decimal, formatted with Locale.US so the separator
        // is a dot on any device locale. Example: channel 0 and 1500 ms give
        // /rpc/Switch.Set?id=0&on=true&toggle_after=1.5.
        return "/rpc/Switch.Set?id=" + channel + "&on=true&toggle_after=" + String.format(Locale.US, "%.1f", holdMs / 1000.0);
    }

    /** "Open gate" (and "Close gate" when a close channel is set) buttons, or null without a relay. */
    public static LinearLayout gateControls(int heightDp, Activity activity, String plate) {
        RelayConfig config = relayConfig(activity);
        if (config == null) {
            return null;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each button gets an equal share of the row width (width 0, weight 1) and is heightDp
        // tall. DoorActionTask receives 0 for the open button and 1 for the close button.
        row.addView(gateButton(activity, "🔓 " + LocalizedText.pick("Kapıyı Aç", "Open Gate"), 0xFF16A34A, new DoorActionTask(activity, plate, 0)),
                new LinearLayout.LayoutParams(0, UiStyles.dipToPixels(activity, heightDp), 1f));
        // A negative close channel means there is no close button.
        if (config.closeChannel >= 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, UiStyles.dipToPixels(activity, heightDp), 1f);
            lp.leftMargin = UiStyles.dipToPixels(activity, 8);
            row.addView(gateButton(activity, "🔒 " + LocalizedText.pick("Kapıyı Kapat", "Close Gate"), 0xFF475569, new DoorActionTask(activity, plate, 1)), lp);
        }
        return row;
    }

    static TextView gateButton(Context ctx, String label, int color, Function0 action) {
        // A TextView styled as a button: white bold centred text on a rounded background of the
        // given colour, running action on click.
        TextView button = new TextView(ctx);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setTextSize(15f);
        button.setTypeface(null, android.graphics.Typeface.BOLD);
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(UiStyles.dipToPixels(ctx, 12));
        button.setBackground(background);
        button.setOnClickListener(v -> action.invoke());
        return button;
    }

    /** GET address + path on the relay, answering a digest challenge (Shelly Gen2 auth) with kapi_kullanici / kapi_sifre. */
    public RelayResult requestRelay(RelayConfig config, String path) {
        String base = config.address.trim();
        if (!base.startsWith("http://") && !base.startsWith("https://")) {
            base = "http://" + base;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        HttpURLConnection c = null;
        InputStream in = null;
        try {
            // The first attempt carries no credentials, and only a 401 leads to one retry.
            c = openRelay(base + path, null);
            int code = c.getResponseCode();
            if (code == 401) {
                // The WWW-Authenticate challenge supplies realm, nonce and the other values for
                // the digest. The retry uses the path alone as the digest uri, as in the request
                // line.
                String challenge = c.getHeaderField("WWW-Authenticate");
                c.disconnect();
                c = openRelay(base + path, digest(challenge, text(config.user), text(config.password), path));
                code = c.getResponseCode();
            }
            in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                // Read in 4 KB chunks; the body is kept for success and error replies alike.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            c.disconnect();
            String reply = body.toString("UTF-8");
            // Only 2xx counts as success. A 401 that remains after the retry gets a user name /
            // password hint in the message.
            if (code >= 200 && code < 300) {
                return new RelayResult(LocalizedText.pick("Komut gönderildi ✓", "Command sent ✓"), reply, true);
            }
            return new RelayResult(LocalizedText.pick("Röle hata verdi: HTTP ", "Relay error: HTTP ") + code
                    + (code == 401 ? LocalizedText.pick(" (kullanıcı adı / şifre)", " (user name / password)") : ""), reply, false);
        } catch (Exception e) {
            // On any exception the stream and the connection are released, and the exception
            // message comes back as a failure result, so callers never see a throw.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (c != null) {
                c.disconnect();
            }
            return new RelayResult(LocalizedText.pick("Röleye ulaşılamadı: ", "Could not reach the relay: ") + e.getMessage(), "", false);
        }
    }

    static HttpURLConnection openRelay(String url, String authorization) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read timeouts of four and six seconds bound how long a gate press can hang.
        // The method stays at the default GET, which is what the digest hashes.
        c.setConnectTimeout(4000);
        c.setReadTimeout(6000);
        if (authorization != null) {
            c.setRequestProperty("Authorization", authorization);
        }
        return c;
    }

    static String challengePart(String challenge, String name) {
        // Matches name=value with or without quotes; the value ends at a quote or a comma, and the
        // first match wins. A missing name gives null.
        Matcher m = Pattern.compile(name + "=\"?([^\",]*)\"?").matcher(challenge);
        return m.find() ? m.group(1) : null;
    }

    static String hash(String algorithm, String s) throws Exception {
        StringBuilder b = new StringBuilder();
        // Lower-case hex, two digits per byte.
        for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    static String digest(String challenge, String user, String password, String uri) throws Exception {
        String ch = text(challenge);
        String realm = text(challengePart(ch, "realm"));
        String nonce = text(challengePart(ch, "nonce"));
        String qop = challengePart(ch, "qop");
        String algorithm = challengePart(ch, "algorithm");
        String opaque = challengePart(ch, "opaque");
        // SHA-256 is used only when the challenge's algorithm starts with it; anything else, or no
        // algorithm, means MD5.
        String alg = algorithm != null && algorithm.toUpperCase(Locale.ROOT).startsWith("SHA-256") ? "SHA-256" : "MD5";
        // The client nonce is the nanosecond clock in hex. The request count is fixed at 00000001
        // because each digest serves a single retry.
        String cnonce = Long.toHexString(System.nanoTime());
        // HA1 hashes user:realm:password and HA2 hashes GET:uri. With qop, the response hashes
        // HA1:nonce:nc:cnonce:auth:HA2; without it, HA1:nonce:HA2.
        String ha1 = hash(alg, user + ":" + realm + ":" + password);
        String ha2 = hash(alg, "GET:" + uri);
        String response = qop != null ? hash(alg, ha1 + ":" + nonce + ":00000001:" + cnonce + ":auth:" + ha2) : hash(alg, ha1 + ":" + nonce + ":" + ha2);
        // The header echoes the server's algorithm text, or MD5 when none was sent. qop, nc and
        // cnonce are added only when the server asked for qop, and opaque only when the server
        // sent one.
        return "Digest username=\"" + user + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri + "\", algorithm="
                + (algorithm == null ? "MD5" : algorithm) + ", response=\"" + response + "\""
                + (qop != null ? ", qop=auth, nc=00000001, cnonce=\"" + cnonce + "\"" : "") + (opaque != null ? ", opaque=\"" + opaque + "\"" : "");
    }

    // ---------------------------------------------------------------- Google Drive backup

    static final String DRIVE_SCOPE = "https://www.googleapis.com/auth/drive.file";

    /**
     * The Drive grant (token and account) of the chosen Google account ("" = the signed-in one),
     * through Google Identity's authorization; null when none is granted. Not on the main thread.
     */
    public static AuthorizationResult fetchSignInAccount(Context ctx, String account) {
        try {
            // Tasks.await blocks and throws on the main thread, which lands in the catch and gives
            // null. A result without an access token, as when the user still has to consent, also
            // gives null.
            AuthorizationResult result = Tasks.await(authorizeDrive(ctx, account));
            return result.getAccessToken() == null ? null : result;
        } catch (Exception e) {
            return null;
        }
    }

    /** Asks Google Identity for the Drive scope on the account ("" = no account named). */
    public static Task<AuthorizationResult> authorizeDrive(Context ctx, String account) {
        AuthorizationRequest.Builder request = AuthorizationRequest.builder()
                .setRequestedScopes(java.util.Collections.singletonList(new Scope(DRIVE_SCOPE)));
        // An empty or null account leaves the account unset, so authorization uses the signed-in
        // one.
        if (!text(account).isEmpty()) {
            request.setAccount(new android.accounts.Account(account, "com.google"));
        }
        return Identity.getAuthorizationClient(ctx).authorize(request.build());
    }

    /** An OAuth access token for Drive, or null. */
    public static String fetchAccessToken(Context ctx, String account) {
        AuthorizationResult result = fetchSignInAccount(ctx, account);
        return result == null ? null : result.getAccessToken();
    }

    /** Revokes the app's Drive grant (OAuth revoke endpoint) for the connected account. */
    public static void revokeDriveAccess(Activity activity, String account) throws java.io.IOException {
        // Revoking needs a current token; if none can be obtained, nothing is sent.
        String token = fetchAccessToken(activity, text(account));
        if (token == null) {
            return;
        }
        // The base URL can be overridden through the drive.oauth system property. The token is
        // sent in a form-encoded POST body.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("drive.oauth", "https://oauth2.googleapis.com") + "/revoke").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + java.net.URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply, within the
        // 15-second timeouts.
        c.getResponseCode();
        c.disconnect();
    }

    /**
     * Uploads a fresh database backup (DataExport.createBackupFile) as OtoparkKolay_yedek_<time>.db
     * into the app's Drive folder (prefs drive.klasor) and stamps drive.son_yedek. Returns null on
     * success, else the error text.
     */
    public static String backupToDrive(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("drive", 0);
        // The account comes from prefs drive, key hesap; an empty value lets authorization pick
        // the signed-in account.
        String token = fetchAccessToken(ctx, text(prefs.getString("hesap", "")));
        if (token == null) {
            return LocalizedText.pick("Google hesabına erişilemedi. Drive bağlantısını yenileyin.", "Could not access the Google account. Reconnect Google Drive.");
        }
        File backup = null;
        try {
            app.util.DriveBackupClient drive = new app.util.DriveBackupClient(token);
            // The stored folder id is passed in and the returned id is stored, so later backups
            // reuse the same folder.
            String folder = drive.getOrCreateFolder(text(prefs.getString("klasor", "")));
            if (folder == null) {
                return LocalizedText.pick("Drive klasörü oluşturulamadı.", "Could not create the Drive folder.");
            }
            prefs.edit().putString("klasor", folder).apply();
            // The backup file is created only after the folder exists. Once created, it is deleted
            // in finally on every path.
            backup = DataExport.createBackupFile(ctx);
            if (backup == null) {
                return LocalizedText.pick("Yedek dosyası oluşturulamadı.", "Could not create the backup file.");
            }
            // The file name carries the time to the minute.
            String name = "OtoparkKolay_yedek_" + new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date()) + ".db";
            if (!drive.uploadFile(folder, name, backup)) {
                return LocalizedText.pick("Drive'a yüklenemedi.", "Upload to Drive failed.");
            }
            // son_yedek is stamped only after a successful upload.
            prefs.edit().putLong("son_yedek", System.currentTimeMillis()).apply();
            return null;
        } catch (Exception e) {
            // Any exception becomes the returned error text; nothing is thrown to the caller.
            return LocalizedText.pick("Yedekleme hatası: ", "Backup error: ") + e.getMessage();
        } finally {
            if (backup != null) {
                backup.delete();
            }
        }
    }
}
