/*
 * Imports a JSON field list from a file whose URI is stored in preferences, keeps a copy in app
 * storage, and answers plate lookups against residents, guests and blocked plates. importFieldList
 * reads that URI, validates the text with parseFieldList, writes it to saha_listesi.json and
 * records the success time or the error text in the saha preferences; lastFetchAgo and lastError
 * read those values back. scheduleRefresh enqueues or cancels a unique periodic WorkManager job
 * depending on whether a URI is saved. findPlateMatches tries exact normalized plates first and
 * compares look-alike forms only when nothing matched exactly.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.BlockedPlate;
import app.ui.DataSnapshot;
import app.ui.GuestRecord;
import app.field.PlateMatches;
import app.ui.PlateUtils;
import app.ui.RecordComparator;
import app.ui.FormatterFunction;
import app.ui.Resident;

import com.bradetor.otoparkkolay.FieldRefreshWorker;
import com.bradetor.otoparkkolay.SettingsActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FieldListHelper {

    /**
     * Turns the son_basarili timestamp into a relative age: under 60 minutes it is shown in
     * minutes, otherwise in whole hours with the remainder dropped, so 150 minutes gives 150 / 60
     * = 2 hours.
     */
    public static String lastFetchAgo(AppCompatActivity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("saha", 0);
        long savedAt = sharedPreferences.getLong("son_basarili", 0L);
        // Zero is the getLong default, so it stands for no successful import recorded yet.
        if (savedAt == 0) {
            return LocalizedText.pick("hen\u00fcz al\u0131nmad\u0131", "not fetched yet");
        }
        // Integer division truncates to whole minutes, so 119,999 ms gives 1.
        long currentTime = (System.currentTimeMillis() - savedAt) / 60000;
        // A saved time later than now would give a negative age, so it is clamped to 0 minutes.
        long elapsedMinutes = currentTime >= 0 ? currentTime : 0L;
        if (elapsedMinutes < 60) {
            return LocalizedText.pick(elapsedMinutes + " dk \u00f6nce", elapsedMinutes + " min ago");
        }
        long hours = elapsedMinutes / 60;
        return LocalizedText.pick(hours + " sa \u00f6nce", hours + " h ago");
    }

    /**
     * Returns the last stored import error; importFieldList sets it to an empty string after a
     * successful import.
     */
    public static String lastError(SettingsActivity settingsActivity) {
        String string = settingsActivity.getSharedPreferences("saha", 0).getString("son_hata", "");
        // Null is mapped to an empty string so callers never receive null.
        if (string == null) {
            return "";
        }
        return string;
    }

    /**
     * Passes each array element, read as a JSONObject in index order, to function1.h and collects
     * the results; a missing array gives an empty list, and an element that is not an object makes
     * getJSONObject throw JSONException to the caller.
     */
    public static List parsePeople(JSONArray jSONArray, q5.l_2 function1) throws JSONException {
        if (jSONArray == null) {
            return CollectionsKt.emptyList();
        }
        IntRange indices = RangesKt.until(0, jSONArray.length());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        IntIterator it = indices.iterator();
        while (it.hasNext()) {
            JSONObject jSONObject = jSONArray.getJSONObject(it.nextInt());
            Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
            arrayList.add(function1.h(jSONObject));
        }
        return arrayList;
    }

    /**
     * Normalizes the raw plate, then collects residents, guests and blocked plates whose stored
     * plate equals it exactly, sorting guest matches with RecordComparator(2). Only when all three
     * lists are empty does it repeat the search on PlateUtils.fixLookalikes of both sides, sorting
     * guests with RecordComparator(3).
     */
    public static PlateMatches findPlateMatches(DataSnapshot dataSnapshot, String str) {
        Intrinsics.checkNotNullParameter(dataSnapshot, "d");
        List blacklist = dataSnapshot.blacklist;
        List guests = dataSnapshot.guests;
        List residents = dataSnapshot.residents;
        Intrinsics.checkNotNullParameter(str, "plateRaw");
        String normalize = PlateUtils.normalize(str);
        // Input that normalizes to empty returns one shared empty list for all three categories
        // with the flag false, so a blank entry never matches a record whose plate is empty.
        if (normalize.length() == 0) {
            java.util.List emptyList = CollectionsKt.emptyList();
            return new PlateMatches(emptyList, emptyList, emptyList, false);
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : residents) {
            // Resident plates are compared with Intrinsics.areEqual, which accepts a null plate;
            // guest and blocked plates are compared with equals called on the stored plate, which
            // therefore must be non-null.
            if (Intrinsics.areEqual(((Resident) obj).plate, normalize)) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : guests) {
            if (((GuestRecord) obj2).plate.equals(normalize)) {
                arrayList2.add(obj2);
            }
        }
        List withComparator = CollectionsKt.sortedWith(arrayList2, new RecordComparator(2));
        ArrayList arrayList3 = new ArrayList();
        for (Object obj3 : blacklist) {
            if (((BlockedPlate) obj3).plate.equals(normalize)) {
                arrayList3.add(obj3);
            }
        }
        // Any exact hit in any category returns the exact results alone; look-alike matches are
        // not mixed in.
        if (!arrayList.isEmpty() || !withComparator.isEmpty() || !arrayList3.isEmpty()) {
            return new PlateMatches(arrayList, withComparator, arrayList3, false);
        }
        // No exact match: compare again with look-alike characters unified.
        String fixLookalikes = PlateUtils.fixLookalikes(normalize);
        ArrayList arrayList4 = new ArrayList();
        for (Object obj4 : residents) {
            Resident resident = (Resident) obj4;
            if (Intrinsics.areEqual(PlateUtils.fixLookalikes(resident.plate), fixLookalikes)) {
                arrayList4.add(obj4);
            }
        }
        ArrayList arrayList5 = new ArrayList();
        for (Object obj5 : guests) {
            GuestRecord guestRecord = (GuestRecord) obj5;
            if (Intrinsics.areEqual(PlateUtils.fixLookalikes(guestRecord.plate), fixLookalikes)) {
                arrayList5.add(obj5);
            }
        }
        List withComparator2 = CollectionsKt.sortedWith(arrayList5, new RecordComparator(3));
        ArrayList arrayList6 = new ArrayList();
        for (Object obj6 : blacklist) {
            BlockedPlate blockedPlate = (BlockedPlate) obj6;
            if (Intrinsics.areEqual(PlateUtils.fixLookalikes(blockedPlate.plate), fixLookalikes)) {
                arrayList6.add(obj6);
            }
        }
        // The flag is true only here and false on both earlier returns, so callers can tell
        // fallback results from exact ones.
        return new PlateMatches(arrayList4, withComparator2, arrayList6, true);
    }

    /**
     * Builds a DataSnapshot from the generated_at string and the residents, guests and blacklist
     * arrays, each mapped by its own FormatterFunction. Returns null when the schema field does
     * not start with the expected prefix or when any step throws, including a malformed element
     * inside an array.
     */
    public static DataSnapshot parseFieldList(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A missing schema comes back from optString as an empty string, which fails the
            // prefix check.
            String optString = jSONObject.optString("schema");
            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
            if (!StringsKt.startsWith(optString, "guvenlik-kolay-saha", false)) {
                return null;
            }
            // A missing generated_at becomes an empty string rather than an error.
            String optString2 = jSONObject.optString("generated_at");
            Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
            return new DataSnapshot(optString2, parsePeople(jSONObject.optJSONArray("residents"), new FormatterFunction(4)), parsePeople(jSONObject.optJSONArray("guests"), new FormatterFunction(5)), parsePeople(jSONObject.optJSONArray("blacklist"), new FormatterFunction(6)));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns null on success, otherwise a message to show. On success the text is saved to
     * saha_listesi.json in the files directory, son_basarili gets the current time and son_hata is
     * cleared; on a format or read failure only son_hata is written, so the copy saved earlier
     * stays in place.
     */
    public static String importFieldList(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        String saved = savedUri(context);
        // Without a saved URI it returns the prompt and leaves the stored error unchanged.
        if (saved == null) {
            return LocalizedText.pick("\u00d6nce saha listesi dosyas\u0131n\u0131 se\u00e7in (Ayarlar > Saha listesi).", "Pick the field list file first (Settings > Field list).");
        }
        String errorText;
        try {
            InputStream openInputStream = context.getContentResolver().openInputStream(Uri.parse(saved));
            // openInputStream can return null for a provider that yields no stream; this message
            // is returned without being stored as son_hata.
            if (openInputStream == null) {
                return LocalizedText.pick("Dosya a\u00e7\u0131lamad\u0131.", "Could not open the file.");
            }
            String str;
            // If reading throws, closeFinally closes the stream and records any close failure as
            // suppressed on the original throwable, which is then rethrown; an exception reaches
            // the outer catch.
            try {
                str = new String(ByteStreamsKt.readBytes(openInputStream), Charsets.UTF_8);
            } catch (Throwable th) {
                CloseableKt.closeFinally(openInputStream, th);
                throw th;
            }
            openInputStream.close();
            // The whole text is validated before anything is written, so a file in the wrong
            // format never replaces the saved copy.
            if (parseFieldList(str) == null) {
                String errorText2 = LocalizedText.pick("Dosya G\u00fcvenlik Kolay saha listesi bi\u00e7iminde de\u011fil.", "The file is not in the G\u00fcvenlik Kolay field list format.");
                context.getSharedPreferences("saha", 0).edit().putString("son_hata", errorText2).apply();
                return errorText2;
            }
            // The file is written before the preferences, so son_basarili only advances after the
            // write succeeded; a write failure lands in the catch below.
            FilesKt.writeText(new File(context.getFilesDir(), "saha_listesi.json"), str, Charsets.UTF_8);
            context.getSharedPreferences("saha", 0).edit().putLong("son_basarili", System.currentTimeMillis()).putString("son_hata", "").apply();
            return null;
        } catch (Exception e2) {
            // The English text joins e2.getMessage() by string concatenation, so it reads "Could
            // not read: null" when the exception carries no message.
            errorText = LocalizedText.pick(o.s_2.c("Okunamad\u0131: ", e2.getMessage()), "Could not read: " + e2.getMessage());
            context.getSharedPreferences("saha", 0).edit().putString("son_hata", errorText).apply();
            return errorText;
        }
    }

    /**
     * Keeps the unique work saha_listesi_yenile in step with the settings: it is cancelled when no
     * URI is saved, otherwise enqueued with a connected-network constraint under the UPDATE
     * policy, so an existing schedule takes the new interval.
     */
    public static void scheduleRefresh(Context context) {
        // Any failure, such as WorkManager not being initialized, is swallowed, so the caller gets
        // no signal that scheduling failed.
        try {
            androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
            if (savedUri(context) == null) {
                workManager.cancelUniqueWork("saha_listesi_yenile");
                return;
            }
            androidx.work.Constraints constraints = new androidx.work.Constraints.Builder().setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build();
            // The dakika preference defaults to 30; a stored 10 is raised to 15 below.
            int minutes = context.getSharedPreferences("saha", 0).getInt("dakika", 30);
            // The refresh interval is never shorter than 15 minutes.
            androidx.work.PeriodicWorkRequest.Builder builder = new androidx.work.PeriodicWorkRequest.Builder(FieldRefreshWorker.class, minutes < 15 ? 15 : minutes, TimeUnit.MINUTES);
            builder.setConstraints(constraints);
            workManager.enqueueUniquePeriodicWork("saha_listesi_yenile", androidx.work.ExistingPeriodicWorkPolicy.UPDATE, builder.build());
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when the uri preference is absent or StringsKt.isBlank holds for it. Callers take null
     * as "no file chosen".
     */
    public static String savedUri(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        String string = context.getSharedPreferences("saha", 0).getString("uri", null);
        if (string == null || StringsKt.isBlank(string)) {
            return null;
        }
        return string;
    }
}
