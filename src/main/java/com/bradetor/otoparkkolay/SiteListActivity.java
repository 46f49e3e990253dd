/*
 * Shows the site's parking records as a screen with three tabs: registered vehicles, guest visits
 * and blacklisted plates. onCreate builds a fixed header with action buttons, a tab row, a search
 * field and an empty list container. refreshList rebuilds the tab row and that container from a
 * fresh load of the site state each time it runs. onResume refreshes the list and, if a plate was
 * left in pendingPlate, opens the vehicle form for it once. showVehicleForm is the shared add/edit
 * dialog, reached from there and through the action objects that receive this activity.
 */
package com.bradetor.otoparkkolay;

import static app.ui.UiStyles.*;

import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import app.ui.BlockedPlate;
import app.ui.MaintenanceTask;
import app.ui.DataSnapshot;
import app.ui.BackgroundTask;
import ui.FormDialogs;
import app.ui.Notice;
import app.ui.ActivityActionHandler;
import app.ui.GuestRecord;
import app.ui.LicenseManager;
import app.ui.PlateUtils;
import app.ui.ActionListener2;
import app.ui.RecordComparator;
import app.ui.Resident;
import app.ui.SearchTextWatcher;
import app.ui.SiteListAction;
import app.ui.SiteListResultCallback;
import app.ui.SiteListTask;
import app.ui.UiStyles;
import app.util.WeighbridgeDialogs;
import util.LocalizedText;
import app.util.TextNormalizer;
import app.util.UnsupportedPhoneDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Site listesi: kayıtlı araçlar, misafirler ve kara liste sekmeleri. */
public final class SiteListActivity extends AppCompatActivity {

    /**
     * Tab indices follow the label order in refreshList, so the list-building branches and the tab
     * buttons agree only while both keep this order.
     */
    public static final int TAB_RESIDENTS = 0;
    private static final int TAB_GUESTS = 1;
    private static final int TAB_BLACKLIST = 2;

    /**
     * Read by refreshList to pick both the highlighted tab button and the list branch; it starts
     * on the vehicles tab.
     */
    public int selectedTab = TAB_RESIDENTS;
    /**
     * When non-null at resume, this plate opens the vehicle form once and is then cleared.
     */
    public String pendingPlate;

    /**
     * Null until onCreate finishes building the screen; onResume uses this to tell whether the UI
     * exists.
     */
    public LinearLayout tabsRow;
    public EditText searchField;
    public LinearLayout listBox;
    /**
     * Both launchers register an OpenDocument contract with the same callback class, told apart
     * only by the 0 or 1 it receives. Registration happens at construction, before the activity is
     * created, which the result API requires.
     */
    public final ActivityResultLauncher fileLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), new SiteListResultCallback(this, 0));
    public final ActivityResultLauncher cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), new SiteListResultCallback(this, 1));

    /** Boş sorgu her kaydı eşleştirir; aksi halde normalize edilmiş alanlardan biri sorguyu içermelidir. */
    public static final boolean matches(String query, String... values) {
        if (query.length() != 0) {
            for (String value : values) {
                if (StringsKt.contains(TextNormalizer.normalize(value), query, false)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * days is widened to long before the multiply, so large day counts don't overflow int.
     * Example: days = 2 subtracts 172800000 ms from the current time before formatting.
     */
    public static final String daysAgo(SimpleDateFormat format, int days) {
        return format.format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves tabsRow null, which is why onResume checks it before touching the
        // list.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) return;

        LinearLayout body = createColumn(this);

        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // The add and camera buttons share the row equally: each has width 0 and weight 1, and the
        // first has a 6 dp right margin as a gap.
        TextView manual = createPrimaryButton(this, "➕ " + LocalizedText
                .pick("Araç ekle", "Add vehicle"), new SiteListAction(this, 4));
        manual.setTextSize(13);
        LinearLayout.LayoutParams manualParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        manualParams.rightMargin = dipToPixels(this, 6);
        actions.addView(manual, manualParams);
        TextView adopt = createPrimaryButton(this, "📷 " + LocalizedText
                .pick("Kamerayla ekle", "Add by camera"), new SiteListAction(this, 5));
        adopt.setTextSize(13);
        actions.addView(adopt, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // The import and export buttons use the same equal-weight layout as the row above.
        LinearLayout io = new LinearLayout(this);
        io.setOrientation(LinearLayout.HORIZONTAL);
        TextView importBtn = createDarkButton(this, "📥 Excel / CSV",
                new SiteListAction(this, 0));
        importBtn.setTextSize(13);
        LinearLayout.LayoutParams importParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        importParams.rightMargin = dipToPixels(this, 6);
        io.addView(importBtn, importParams);
        TextView exportBtn = createOutlineButton(this, "📤 " + LocalizedText
                .pick("CSV paylaş", "Share CSV"), new SiteListAction(this, 1));
        exportBtn.setTextSize(13);
        io.addView(exportBtn, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        body.addView(actions);
        body.addView(io, createLayoutParams(6, 0, this, 43));

        TextView backup = createOutlineButton(this, "💾 " + LocalizedText
                .pick("Yedek / rapor", "Backup / report"), new SiteListAction(this, 2));
        backup.setTextSize(13);
        body.addView(backup, createLayoutParams(6, 0, this, 43));

        // The hint states the import rules for users; the parsing itself is done outside this
        // class.
        TextView hint = createTextView(this, LocalizedText.pick(
                "Excel/CSV sütunları: plaka, daire, malik, telefon, tür, araç, renk, not. "
                        + "İlk satır başlık olabilir, sıra serbesttir. Aynı plaka varsa kayıt güncellenir.",
                "Excel/CSV columns: plate, unit, owner, phone, type, vehicle, "
                        + "colour, note. A header row is optional and the order is free. "
                        + "An existing plate is updated."),
                11.5f, mutedGray, false);
        hint.setPadding(0, dipToPixels(this, 6), 0, dipToPixels(this, 6));
        body.addView(hint);

        // Left empty here; refreshList fills it on every call so the highlight tracks selectedTab.
        tabsRow = new LinearLayout(this);
        tabsRow.setOrientation(LinearLayout.HORIZONTAL);
        body.addView(tabsRow, createLayoutParams(10, 0, this, 43));

        searchField = new EditText(this);
        searchField.setHint(LocalizedText.pick("🔍 Plaka, daire veya isim ara...",
                "🔍 Search plate, unit or name..."));
        searchField.setTextSize(14.5f);
        searchField.setSingleLine(true);
        // The watcher receives this activity and variant 2; the list is rebuilt from the current
        // search text whenever refreshList runs.
        searchField.addTextChangedListener(new SearchTextWatcher(this, 2));
        body.addView(searchField, createLayoutParams(8, 0, this, 43));

        listBox = new LinearLayout(this);
        listBox.setOrientation(LinearLayout.VERTICAL);
        body.addView(listBox, createLayoutParams(8, 0, this, 43));

        // The built column is passed to the shared screen helper with the title rather than set as
        // the content view directly.
        UiStyles.INSTANCE.showScreen(this, "📋 " + LocalizedText.pick("Site Listesi", "Site List"), body);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen was never built (the unsupported-phone path), so there is nothing to refresh.
        if (tabsRow == null) {
            return;
        }
        // The list is reloaded on every resume, so changes made in other screens or dialogs appear
        // when the user comes back.
        refreshList();
        if (pendingPlate != null) {
            String value = pendingPlate;
            // The plate is cleared before the form opens, so a later resume doesn't open the form
            // again.
            pendingPlate = null;
            Resident existing = null;
            for (Resident r : (List<Resident>) FormDialogs.siteHub.loadSiteState(this).residents) {
                // Stored plates are compared with the normalized input, but the raw value is
                // passed on as the preset, so the form shows what was entered.
                if (Intrinsics.areEqual(r.plate, PlateUtils.normalize(value))) {
                    existing = r;
                    break;
                }
            }
            // existing stays null when no resident has that plate, which makes the form an add
            // rather than an edit.
            showVehicleForm(existing, value);
        }
    }

    public final void refreshList() {
        // Tab buttons are recreated on each call; the selected one is drawn dark with a separate
        // handler and the others are outlined with handlers that carry their own tab index.
        tabsRow.removeAllViews();
        List<String> labels = CollectionsKt.listOf(
                LocalizedText.pick("Araçlar", "Vehicles"),
                LocalizedText.pick("Misafirler", "Guests"),
                LocalizedText.pick("Kara liste", "Blacklist"));
        int position = 0;
        for (String name : labels) {
            int tab = position++;
            TextView button = (tab == selectedTab)
                    ? createDarkButton(this, name, new MaintenanceTask(4))
                    : createOutlineButton(this, name, new SiteListTask(this, tab, 0));
            button.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Only the first two tabs get a right margin, which leaves a gap between buttons but
            // none after the last one.
            if (tab < TAB_BLACKLIST) {
                params.rightMargin = dipToPixels(this, 6);
            }
            tabsRow.addView(button, params);
        }

        // State is loaded again on every refresh instead of being cached, so the list always
        // reflects the stored data.
        DataSnapshot state = FormDialogs.siteHub.loadSiteState(this);
        // Normalizing the filter here meets the precondition of matches; an empty search
        // normalizes to a query that matches every record.
        String filter = TextNormalizer.normalize(searchField.getText().toString());
        listBox.removeAllViews();

        if (selectedTab == TAB_RESIDENTS) {
            List<Resident> matched = new ArrayList<>();
            for (Resident r : (List<Resident>) state.residents) {
                if (matches(filter, r.plate, r.unit, r.owner, r.vehicle)) {
                    matched.add(r);
                }
            }
            // Only vehicle rows are sorted, using the comparator's variant 17; guests and
            // blacklist entries keep their stored order.
            List<Resident> rows = CollectionsKt.sortedWith(matched, new RecordComparator(17));
            // With no matches the empty-state text is added, and the loop below then adds no
            // cards.
            if (rows.isEmpty()) {
                listBox.addView(createTextView(this, LocalizedText.pick(
                        "Kayıtlı araç yok.", "No vehicles."), 14.0f, mutedGray, false));
            }
            // At most 300 cards are built to keep the view small; the note below tells the user
            // when more rows matched.
            for (Resident row : CollectionsKt.take(rows, 300)) {
                LinearLayout card = createCard(this);
                card.addView(createPlateBadge(this, row.plate));
                // Blank unit or owner shows as "-" so the separators in the subline stay aligned.
                String unit = StringsKt.isBlank(row.unit) ? "-" : row.unit;
                String owner = StringsKt.isBlank(row.owner) ? "-" : row.owner;
                String subline = "🏠 " + unit + " · " + owner + "  ·  " + row.kind;
                TextView sub = createTextView(this, subline, 14.0f, textDark, true);
                sub.setPadding(0, dipToPixels(this, 6), 0, 0);
                card.addView(sub);
                List<String> extraParts = new ArrayList<>();
                // Vehicle, colour and phone are kept only when non-blank, so no empty " · "
                // segments appear; a limit of -1 means no cap on joined parts.
                for (String part : CollectionsKt.listOf(row.vehicle, row.color, row.phone)) {
                    if (!StringsKt.isBlank(part)) {
                        extraParts.add(part);
                    }
                }
                String extra = CollectionsKt.joinToString(extraParts, " · ", "", "", -1, "...", null);
                if (!StringsKt.isBlank(extra)) {
                    card.addView(createTextView(this, extra, 12.5f, mutedGray, false));
                }
                // Every vehicle card is clickable and is passed its own record with action code
                // 12.
                card.setOnClickListener(new ActionListener2(this, row, 12));
                listBox.addView(card, createLayoutParams(8, 0, this, 43));
            }
            if (rows.size() > 300) {
                listBox.addView(createTextView(this, LocalizedText.pick(
                        "İlk 300 kayıt gösterildi; aramayı daraltın.",
                        "First 300 shown; narrow the search."), 12.0f, mutedGray, false));
            }
        } else if (selectedTab == TAB_GUESTS) {
            List<GuestRecord> rows = new ArrayList<>();
            for (GuestRecord g : (List<GuestRecord>) state.guests) {
                if (matches(filter, g.plate, g.visitedUnit, g.visitedOwner, g.visitor)) {
                    rows.add(g);
                }
            }
            if (rows.isEmpty()) {
                listBox.addView(createTextView(this, LocalizedText.pick(
                        "Misafir kaydı yok.", "No guest records."), 14.0f, mutedGray, false));
            }
            // Guests are capped at 200 without a notice, unlike vehicles.
            for (GuestRecord row : CollectionsKt.take(rows, 200)) {
                LinearLayout card = createCard(this);
                card.addView(createPlateBadge(this, row.plate));
                String statusText = row.inside
                        ? "🟡 " + LocalizedText.pick("İÇERİDE", "INSIDE")
                        : "⚪ " + LocalizedText.pick("Çıktı", "Left");
                List<String> visitedParts = new ArrayList<>();
                for (String part : CollectionsKt.listOf(row.visitedUnit, row.visitedOwner)) {
                    if (!StringsKt.isBlank(part)) {
                        visitedParts.add(part);
                    }
                }
                String visited = CollectionsKt.joinToString(visitedParts, " · ", "", "", -1, "...", null);
                if (StringsKt.isBlank(visited)) {
                    visited = "-";
                }
                TextView status = createTextView(this, statusText + " · " + row.kind
                        + " · " + visited,
                        14.0f, textDark, true);
                status.setPadding(0, dipToPixels(this, 6), 0, 0);
                card.addView(status);
                // Only the first 16 characters of each timestamp are shown. The exit part is added
                // only for guests who have left and have a non-blank exit value.
                String times = LocalizedText.pick("Giriş: ", "Entry: ") + StringsKt.take(row.entry, 16)
                        + (row.inside || StringsKt.isBlank(row.exit) ? ""
                        : "  ·  " + LocalizedText.pick("Çıkış: ", "Exit: ") + StringsKt.take(row.exit, 16));
                card.addView(createTextView(this, times, 12.5f, mutedGray, false));
                String waybill = "";
                // The waybill label is added only when a number exists, so an empty value never
                // produces a bare prefix.
                if (!StringsKt.isBlank(row.waybill)) {
                    waybill = LocalizedText.pick("İrs. ", "Wb. ") + row.waybill;
                }
                List<String> extraParts = new ArrayList<>();
                for (String part : CollectionsKt.listOf(row.company, row.vehicleType, row.trailer, waybill)) {
                    if (!StringsKt.isBlank(part)) {
                        extraParts.add(part);
                    }
                }
                String extra = CollectionsKt.joinToString(extraParts, " · ", "", "", -1, "...", null);
                if (!StringsKt.isBlank(extra)) {
                    card.addView(createTextView(this, "🏗️ " + extra, 12.5f, textDark, false));
                }
                if (!StringsKt.isBlank(row.note)) {
                    card.addView(createTextView(this, "📝 " + row.note, 12.5f, textDark, false));
                }
                // An empty string from the trip description means there is nothing to show, so no
                // line is added.
                String line = WeighbridgeDialogs.describeTrip(row);
                if (!line.isEmpty()) {
                    card.addView(createTextView(this, line, 12.5f, textDark, true));
                }
                // Only guests still inside get a click handler (code 13); cards of guests who left
                // are not clickable.
                if (row.inside) {
                    card.setOnClickListener(new ActionListener2(this, row, 13));
                }
                listBox.addView(card, createLayoutParams(8, 0, this, 43));
            }
        } else {
            List<BlockedPlate> rows = new ArrayList<>();
            for (BlockedPlate b : (List<BlockedPlate>) state.blacklist) {
                if (matches(filter, b.plate, b.reason)) {
                    rows.add(b);
                }
            }
            if (rows.isEmpty()) {
                listBox.addView(createTextView(this, LocalizedText.pick(
                        "Kara listede araç yok.", "The blacklist is empty."),
                        14.0f, mutedGray, false));
            }
            // Blacklist entries are not capped, so every match gets a card.
            for (BlockedPlate row : rows) {
                LinearLayout card = createCard(this);
                card.addView(createPlateBadge(this, row.plate));
                // A blank reason is replaced with a localized placeholder so the card never shows
                // a bare icon.
                String reason = StringsKt.isBlank(row.reason)
                        ? LocalizedText.pick("neden yazılmamış", "no reason") : row.reason;
                TextView reasonView = createTextView(this, "⛔ " + reason, 14.0f, dangerRed, true);
                reasonView.setPadding(0, dipToPixels(this, 6), 0, 0);
                card.addView(reasonView);
                card.setOnClickListener(new ActionListener2(this, row, 14));
                listBox.addView(card, createLayoutParams(8, 0, this, 43));
            }
            // The add-to-blacklist button is appended after the cards on every refresh, including
            // when the list is empty.
            listBox.addView(createOutlineButton(this, "⛔ "
                    + LocalizedText.pick("Kara listeye plaka ekle", "Add plate to blacklist"),
                    new SiteListAction(this, 3)), createLayoutParams(10, 0, this, 43));
        }
    }

    public final void showVehicleForm(Resident existing, String presetPlate) {
        // A licence check (code 6) applies only to new records; editing an existing vehicle skips
        // it. Example: opening the form from a pending plate with no stored match needs a licence,
        // but opening it on a saved resident does not.
        if (existing == null && !LicenseManager.requireLicense(this, 6)) {
            return;
        }
        String title = (existing == null)
                ? LocalizedText.pick("Araç ekle", "Add vehicle")
                : LocalizedText.pick("Aracı düzenle", "Edit vehicle");
        // Fields are prefilled from the existing record, falling back to the preset plate for the
        // plate field and to empty text or the default type "Resident" for the others. A Delete
        // action bound to the existing record is included only when editing, and existing == null
        // is passed as a flag to the dialog.
        FormDialogs.showPlateDialog(this, title, CollectionsKt.listOf(
                new Notice(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, 24,
                        LocalizedText.pick("Plaka", "Plate"),
                        existing != null && existing.plate != null ? existing.plate : presetPlate, null),
                new Notice(0, 26,
                        LocalizedText.pick("Daire / birim", "Unit"),
                        existing != null && existing.unit != null ? existing.unit : "", null),
                new Notice(0, 26,
                        LocalizedText.pick("Malik / sakin adı", "Owner / resident"),
                        existing != null && existing.owner != null ? existing.owner : "", null),
                new Notice(InputType.TYPE_CLASS_PHONE, 24,
                        LocalizedText.pick("Telefon", "Phone"),
                        existing != null && existing.phone != null ? existing.phone : "", null),
                new Notice(0, 26,
                        LocalizedText.pick("Tür (Sakin, Kiracı, Personel...)",
                                "Type (Resident, Tenant, Staff...)"),
                        existing != null && existing.kind != null
                                ? existing.kind : LocalizedText.pick("Sakin", "Resident"), null),
                new Notice(0, 26,
                        LocalizedText.pick("Marka model", "Make / model"),
                        existing != null && existing.vehicle != null ? existing.vehicle : "", null),
                new Notice(0, 26,
                        LocalizedText.pick("Renk", "Colour"),
                        existing != null && existing.color != null ? existing.color : "", null)),
                LocalizedText.pick("Kaydet", "Save"), null, null,
                existing != null
                        ? new Pair(LocalizedText.pick("Sil", "Delete"), new BackgroundTask(this, 17, existing))
                        : null,
                existing == null,
                new ActivityActionHandler(existing, 7, this), 176);
    }

}
