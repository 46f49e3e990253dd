/*
 * Reads the gate photo log, a JSON array in kapi_fotolar.json under the app's files directory,
 * narrows it to one plate and shows a list of that plate's photos with their times. showPhotos
 * calls photosForPlate, which calls loadPhotos, keeps only entries whose file still exists and
 * sorts them. Each list line uses phaseLabel to turn a phase name into a localized label. The
 * singleton instance provides the synchronized loader; phaseLabel is static.
 */
package app.ui;

import app.util.LocalizedText;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PhotoStore {
    public static final PhotoStore instance = new PhotoStore();
    /**
     * The five phase names; "other" has no case in phaseLabel and reaches its fallback, which
     * gives the same Other label.
     */
    public static final List PHASES = CollectionsKt.listOf(new String[]{"in", "out", "trailer", "load", "other"});

    public final synchronized List loadPhotos(Context context) {
        List list;
        try {
            File file = new File(context.getFilesDir(), "kapi_fotolar.json");
            if (!file.exists()) {
                file = null;
            }
            // A missing file is read as "[]", so an absent log yields an empty list rather than an
            // exception.
            JSONArray jSONArray = new JSONArray(file != null ? FilesKt.readText(file, Charsets.UTF_8) : "[]");
            IntRange range = RangesKt.until(0, jSONArray.length());
            int h = CollectionsKt.collectionSizeOrDefault(range, 10);
            ArrayList arrayList = new ArrayList(h);
            list = arrayList;
            Iterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject jSONObject = jSONArray.optJSONObject(((IntIterator) it).nextInt());
                if (jSONObject == null) {
                    continue;
                }
                // optLong and optString fall back to 0 and "" for missing keys, so a partial
                // object still becomes a PlateEvent.
                arrayList.add(new PlateEvent(jSONObject.optLong("t"), jSONObject.optString("plate"), jSONObject.optString("phase"), jSONObject.optString("note"), jSONObject.optString("file")));
            }
        } catch (Exception unused) {
            // A file that cannot be read or parsed gives an empty list; entries that are not objects are skipped above.
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * str must be non-null, because hashCode() is called on it directly.
     */
    public static final String phaseLabel(String str) {
        // phase names are matched by hash code first, then by equals
        switch (str.hashCode()) {
            case 110414:
                if (str.equals("out")) {
                    return LocalizedText.pick("\u00c7\u0131k\u0131\u015f foto\u011fraf\u0131", "Exit photo");
                }
                break;
            case 3327206:
                if (str.equals("load")) {
                    return LocalizedText.pick("Y\u00fck / m\u00fch\u00fcr", "Load / seal");
                }
                break;
            case -1067215565:
                if (str.equals("trailer")) {
                    return LocalizedText.pick("Dorse", "Trailer");
                }
                break;
            case 3365:
                if (str.equals("in")) {
                    return LocalizedText.pick("Giri\u015f foto\u011fraf\u0131", "Entry photo");
                }
                break;
        }
        return LocalizedText.pick("Di\u011fer", "Other");
    }

    public final List photosForPlate(Activity activity, String str) {
        Iterable loadPhotos = loadPhotos(activity);
        ArrayList arrayList = new ArrayList();
        for (Object item : loadPhotos) {
            PlateEvent event = (PlateEvent) item;
            // Plates are matched with exact String.equals and no normalization, and label is
            // treated as a file path whose file must still exist on disk.
            if (event.plate.equals(str) && new File(event.label).exists()) {
                arrayList.add(item);
            }
        }
        return CollectionsKt.sortedWith(arrayList, new RecordComparator(10));
    }

    public final void showPhotos(Activity activity, String str) {
        Iterable<PlateEvent> x;
        List photosForPlate = photosForPlate(activity, str);
        if (!photosForPlate.isEmpty()) {
            DateFormat dateFormat = new SimpleDateFormat("dd.MM HH:mm", Locale.US);
            String concat = "\ud83d\udcf7 ".concat(str);
            // Only the first 30 entries of the sorted list become lines; for example, 45 photos
            // show 30 lines.
            x = (Iterable<PlateEvent>) CollectionsKt.take(photosForPlate, 30);
            int h = CollectionsKt.collectionSizeOrDefault(x, 10);
            ArrayList arrayList = new ArrayList(h);
            for (PlateEvent event : x) {
                long j = event.id;
                String str2 = event.code;
                // Each line is the time in dd.MM HH:mm (id used as epoch milliseconds), then the
                // phase label, then code after another separator, which is added only when code is
                // not blank.
                arrayList.add(dateFormat.format(new Date(j)) + " · " + phaseLabel(event.phase) + (!StringsKt.isBlank(str2) ? " · ".concat(str2) : ""));
            }
            // The handler gets the full, untruncated list, so each of the 30 shown lines keeps the
            // same index in it.
            ParkingUtils.showListDialog(activity, concat, arrayList, null, new ActivityActionHandler(activity, 2, photosForPlate));
        }
    }
}
