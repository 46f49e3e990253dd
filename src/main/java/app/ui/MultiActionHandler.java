/*
 * Receives one value from a dialog, report or form and runs the follow-up for one of six branches,
 * with first, second and third holding that branch's context. Index choices arrive as an Integer
 * and form results as a List of strings, and each case casts value to match. Several branches open
 * further dialogs and hand on handlers such as ConfirmActionRunner, GateEntryCallback or
 * ClearListDialogAction. Mode 1 writes the field event log file, and the last branch builds a
 * per-day entry report. Any exception, checked ones included, leaves h unwrapped through
 * sneakyThrow.
 */
package app.ui;

import data.AppDatabase;
import app.util.DriveBackupClient;
import app.util.FieldLogStore;
import app.util.HashUtils;
import app.util.LocalizedText;

import android.app.Activity;
import android.widget.Toast;

import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.GateHomeActivity;
import com.bradetor.otoparkkolay.RecordDetailActivity;
import com.bradetor.otoparkkolay.SettingsActivity;
import com.bradetor.otoparkkolay.SiteListActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/** Single-invoke callbacks passed to dialogs, reports and photo results. */
public final class MultiActionHandler implements q5.l_2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes mode 2, the gate-home option list, where value is the index of the chosen entry in
     * options.
     */
    public MultiActionHandler(GateHomeActivity act, String plate, List options) {
        this.mode = 2;
        this.first = act;
        this.second = plate;
        this.third = options;
    }

    /**
     * Fixes mode 5 for the site report; options goes into third and the date format into second,
     * matching the casts in the default case.
     */
    public MultiActionHandler(SiteListActivity act, List options, SimpleDateFormat day) {
        this.mode = 5;
        this.first = act;
        this.third = options;
        this.second = day;
    }

    /**
     * Arguments arrive as third, first, second, then mode, so a caller's first argument lands in
     * the third field; case 0, for instance, expects the row list there and case 4 the activity.
     */
    public MultiActionHandler(Object third, Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override public Object h(Object value) {
        try {
            switch (mode) {
                // value is the tapped row index; the chosen backup's label is shown in the
                // warning, and confirming runs ConfirmActionRunner mode 1, which starts the
                // download.
                case 0: {
                    List rows = (List) third;
                    final DriveBackupSection dsec = (DriveBackupSection) first;
                    final DriveBackupClient file = (DriveBackupClient) second;
                    final PlateEntry entry = (PlateEntry) rows.get((Integer) value);
                    DialogHelper.showMessageDialog(dsec.activity,
                            LocalizedText.of("Yedek geri yüklensin mi?", "Restore this backup?"),
                            HashUtils.concat(LocalizedText.of("Şu anki tüm verileriniz seçilen yedekle DEĞİŞTİRİLİR ve geri alınamaz: ",
                                    "ALL your current data will be REPLACED by the selected backup and this cannot be undone: "),
                                    DriveBackupSection.formatBackupLabel(entry)),
                            LocalizedText.of("Geri yükle", "Restore"), true, null,
                            new ConfirmActionRunner(dsec, file, entry, 1), 32);
                    return Unit.INSTANCE;
                }
                case 1: {
                    final FieldCheckActivity act = (FieldCheckActivity) first;
                    File pendingPhoto = (File) second; String plate = (String) third;
                    // value holds the form fields, but only the first is used, trimmed, as the
                    // note; a missing note or photo is stored as an empty string.
                    List v = (List) value;
                    long t = System.currentTimeMillis();
                    String loc = act.location;
                    String note = (String) CollectionsKt.firstOrNull(v);
                    FieldEvent e = new FieldEvent(t, plate, loc, note == null ? "" : StringsKt.trim(note).toString(), pendingPhoto == null ? "" : pendingPhoto.getAbsolutePath());
                    JSONArray a = new JSONArray();
                    // newest event first, keeping at most 300
                    for (FieldEvent o : (List<FieldEvent>) CollectionsKt.take(CollectionsKt.plus(CollectionsKt.listOf(e), FieldLogStore.load(act)), 300)) {
                        a.put(new JSONObject().put("t", o.time).put("plate", o.plate).put("type", o.type).put("note", o.note).put("photo", o.photo));
                    }
                    // The whole file is rewritten with the merged list, so with 300 events already
                    // stored the new one goes first and the oldest one drops out.
                    FilesKt.writeText(new File(act.getFilesDir(), "saha_olaylar.json"), a.toString(), Charsets.UTF_8);
                    Toast.makeText(act, LocalizedText.of("Kaydedildi", "Saved"), Toast.LENGTH_SHORT).show();
                    // Sharing is offered only when a photo was taken.
                    if (pendingPhoto != null) act.shareEntry(e);
                    return null;
                }
                case 2: {
                    final GateHomeActivity act = (GateHomeActivity) first;
                    final String plate = (String) second; List options = (List) third;
                    int which = (Integer) value;
                    // Without the license nothing is recorded and the task is not run.
                    if (!LicenseManager.requireLicense(act, 6)) return d5.h_2.a;
                    final BackgroundTask task = new BackgroundTask(act, 7, plate);
                    // Option 0 registers the plate as a resident directly and runs the task with
                    // no further form.
                    if (which == 0) { DialogHelper.siteHub.upsertResident(act, new Resident(plate, "", "", LocalizedText.of("Sakin", "Resident"), "", "", "")); task.invoke(); return Unit.INSTANCE; }
                    String noteL = LocalizedText.of(which == 4 ? "Neden (isteğe bağlı)" : "Daire / birim (ziyaret edilen)", which == 4 ? "Reason (optional)" : "Unit visited");
                    // Option 4 asks only for a reason. The other options ask for the unit and a
                    // note, pre-filled with Water for option 2, Technical service for option 3 and
                    // empty otherwise.
                    List fields = which == 4
                            ? CollectionsKt.listOf(new Notice(0, 30, noteL, null, null))
                            : CollectionsKt.listOf(new Notice[]{new Notice(0, 30, noteL, null, null), new Notice(0, 26, LocalizedText.of("Açıklama (ör. su, klima servisi)", "Note (e.g. water, AC service)"), which == 2 ? LocalizedText.of("Su", "Water") : which == 3 ? LocalizedText.of("Teknik servis", "Technical service") : "", null)});
                    // The chosen option's title from options heads the form; the index, plate and
                    // task go on to GateEntryCallback.
                    DialogHelper.showPlateDialog(act, (String) options.get(which), fields, LocalizedText.of("Kaydet", "Save"), plate, null, null, false, new GateEntryCallback(which, act, plate, task), 480);
                    return Unit.INSTANCE;
                }
                case 3: {
                    ArrayList cat = (ArrayList) third;
                    final RecordDetailActivity act = (RecordDetailActivity) first;
                    final ParkingRecord cur = (ParkingRecord) second;
                    int which = (Integer) value;
                    // Indices inside the catalog add that item at its default price; any index at
                    // or past cat.size() opens a form for a custom name and price, handled by
                    // RecordFormHandler mode 2.
                    if (which < cat.size()) {
                        ServiceCatalogItem c = (ServiceCatalogItem) cat.get(which);
                        AppDatabase.addService(act.database, cur.recordId, c.itemId, c.name, c.defaultPriceKurus);
                        act.refreshView();
                    } else {
                        DialogHelper.showPlateDialog(act, LocalizedText.of("Özel Hizmet Ekle", "Add Custom Service"), CollectionsKt.listOf(new Notice[]{new Notice(0, 30, LocalizedText.of("Hizmet Adı (örn. Detaylı Temizlik)", "Service Name"), null, null), new Notice(8194, 28, LocalizedText.of("Fiyat (TL)", "Price"), null, null)}), LocalizedText.of("Ekle", "Add"), null, null, null, false, new RecordFormHandler(act, cur, 2), 496);
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    final Activity act = (Activity) third;
                    final String plate = (String) first;
                    final GateHomeAction after = (GateHomeAction) second;
                    List v = (List) value;
                    // Missing fields fall back to empty strings, so a one-field result works:
                    // ["B2"] gives area B2 and an empty note.
                    String area = (String) (v.size() > 0 ? v.get(0) : "");
                    String note = (String) (1 < v.size() ? v.get(1) : "");
                    // Both answers are handled by ClearListDialogAction, which receives the area,
                    // note, plate and follow-up action.
                    DialogHelper.showChoiceDialog(act, LocalizedText.of("PDF raporu oluşturulsun mu?", "Create a PDF report?"), CollectionsKt.listOf(new String[]{"\uD83D\uDCC4 " + LocalizedText.of("Evet, PDF raporu oluştur", "Yes, create the PDF report"), LocalizedText.of("Hayır, yalnız arşivle", "No, archive only")}), null, new ClearListDialogAction(act, area, note, plate, after));
                    return null;
                }
                default: {
                    SiteListActivity act = (SiteListActivity) first;
                    List options = (List) third;
                    SimpleDateFormat day = (SimpleDateFormat) second;
                    int which = (Integer) value;
                    // Range by option: 0 is today to today, 1 is yesterday to yesterday, and any
                    // other index is six days ago to today, seven days inclusive.
                    String from = which == 0 ? SiteListActivity.daysAgo(day, 0) : which == 1 ? SiteListActivity.daysAgo(day, 1) : SiteListActivity.daysAgo(day, 6);
                    String to = which == 1 ? SiteListActivity.daysAgo(day, 1) : SiteListActivity.daysAgo(day, 0);
                    SiteData site = DialogHelper.siteHub.loadSiteData(act);
                    ArrayList inRange = new ArrayList();
                    for (Object entry : site.entries) {
                        // Only the first 10 characters of enteredAt are compared, as strings, with
                        // the bounds, so the test follows date order only when both share the same
                        // fixed-width, year-first text layout.
                        String d = StringsKt.take(((SiteEntry) entry).enteredAt, 10);
                        if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                            inRange.add(entry);
                        }
                    }
                    // group by day, block and unit
                    LinkedHashMap groups = new LinkedHashMap();
                    for (Object entry : inRange) {
                        SiteEntry se = (SiteEntry) entry;
                        String d = StringsKt.take(se.enteredAt, 10);
                        String block = se.block;
                        // A block or unit for which StringsKt.isBlank holds is grouped under "-".
                        if (StringsKt.isBlank(block)) block = "-";
                        String unit = se.unit;
                        if (StringsKt.isBlank(unit)) unit = "-";
                        // Triple compares by value, so entries with equal day, block and unit
                        // share one list; LinkedHashMap keeps the groups in first-seen order.
                        Triple key = new Triple(d, block, unit);
                        Object group = groups.get(key);
                        if (group == null) { group = new ArrayList(); groups.put(key, group); }
                        ((List) group).add(entry);
                    }
                    ArrayList out = new ArrayList(groups.size());
                    for (Object g : groups.entrySet()) {
                        Map.Entry en = (Map.Entry) g;
                        Triple key = (Triple) en.getKey();
                        List matched = (List) en.getValue();
                        int count = matched.size();
                        ArrayList tmp = new ArrayList(CollectionsKt.collectionSizeOrDefault(matched, 10));
                        for (Object m : matched) {
                            tmp.add(((SiteEntry) m).plate);
                        }
                        // Counts distinct plates per group: entries with plates A, A and B give
                        // count 3 and plates 2.
                        int plates = CollectionsKt.toSet(tmp).size();
                        out.add(new Trip(count, plates, (String) key.getFirst(), (String) key.getSecond(), (String) key.getThird()));
                    }
                    q5.l_2[] f = new q5.l_2[]{new FormatterFunction(12), new FormatterFunction(13), new FormatterFunction(14)};
                    // Rows are sorted by the three selectors in turn, each later one only breaking
                    // ties left by the earlier ones.
                    List report = CollectionsKt.sortedWith(out, kotlin.comparisons.ComparisonsKt.compareBy(f));
                    String body;
                    if (report.isEmpty()) {
                        body = LocalizedText.of("Bu aralıkta giriş kaydı yok.", "No entries in this range.");
                    } else {
                        // Regrouping the sorted rows by day keeps their order inside each day;
                        // FormatterFunction mode 10 formats each day's block, and days are
                        // separated by a blank line.
                        LinkedHashMap by = new LinkedHashMap();
                        for (Object rowv : report) {
                            Trip ro = (Trip) rowv;
                            String d = ro.day;
                            Object dayList = by.get(d);
                            if (dayList == null) { dayList = new ArrayList(); by.put(d, dayList); }
                            ((List) dayList).add(ro);
                        }
                        body = CollectionsKt.joinToString(by.entrySet(), "\n\n", "", "", -1, "...", new FormatterFunction(10));
                        String totalLabel = LocalizedText.of("Toplam: ", "Total: ");
                        int total = 0;
                        for (Object p : report) {
                            total += ((Trip) p).count;
                        }
                        // The total sums entry counts, not distinct plates: groups of 3 and 2 give
                        // Total: 5 entries.
                        body = body + "\n\n" + totalLabel + total + LocalizedText.of(" giriş", " entries");
                    }
                    if (report.isEmpty()) {
                        String title = (String) options.get(which);
                        // An empty result shows a plain OK dialog, skipped when the activity is
                        // finishing or destroyed; a non-empty one gets a Share button that passes
                        // the text to ShareAction.
                        if (!act.isFinishing() && !act.isDestroyed()) {
                            e.g_2 builder = new e.g_2(act);
                            e.c params = builder.b;
                            params.d = title;
                            params.f = body;
                            HashUtils.showWithButton("Tamam", "OK", builder, null);
                        }
                    }
                    else DialogHelper.showMessageDialog(act, (String) options.get(which), body, LocalizedText.of("Paylaş", "Share"), false, null, new ShareAction(act, options, which, body), 48);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions such as JSON errors without wrapping them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
