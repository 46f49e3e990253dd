/*
 * Saves a field-check photo event when invoked with a results list. The trimmed first result
 * becomes the note. The new event is put ahead of the stored ones, the list is pruned to the
 * 90-day window and 3000 entries, and the index file is rewritten. Old files in the photo folder
 * are deleted, and then a toast and a quick plate view follow.
 */
package app.ui;

import app.functions.Function1;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import app.util.Labels;
import kotlin.collections.CollectionsKt;

import android.widget.Toast;

import com.bradetor.otoparkkolay.FieldCheckActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PhotoSaveTask implements Function1 {
    public final FieldCheckActivity activity;

    public final long time;

    public final String plate;

    public final String phase;

    public final File photoFile;

    /**
     * The constructor keeps the event's time, plate, phase and photo file until invoke runs.
     */
    public PhotoSaveTask(FieldCheckActivity fieldCheckActivity, long l, String string, String string2, File file) {
        this.activity = fieldCheckActivity;
        this.time = l;
        this.plate = string;
        this.phase = string2;
        this.photoFile = file;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            FieldCheckActivity activity = this.activity;
            long time = this.time;
            String plate = this.plate;
            String phase = this.phase;
            File file = this.photoFile;
            // The argument must be a non-null list; a null fails the parameter check on the next
            // line.
            List results = (List) object;
            Intrinsics.checkNotNullParameter(results, "v");
            PhotoStore photoStore = PhotoStore.instance;
            String first = (String) CollectionsKt.firstOrNull(results);
            String note;
            // An empty list or a null first element gives an empty note; otherwise leading and
            // trailing whitespace is trimmed.
            if (first == null || (note = StringsKt.trim(first).toString()) == null) {
                note = "";
            }
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
            PlateEvent event = new PlateEvent(time, plate, phase, note, absolutePath);
            // Locking on the shared PhotoStore instance keeps this read-merge-write of the index
            // from interleaving with other code that locks on the same object.
            synchronized (photoStore) {
                // Keep only records from the last 90 days
                long cutoff = System.currentTimeMillis() - 7776000000L;
                // The new event goes first, so it survives the 3000 cap even when the store is
                // full, provided its own time is within the window.
                ArrayList merged = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(event), photoStore.loadPhotos(activity));
                ArrayList recent = new ArrayList<>();
                int size = merged.size();
                int i = 0;
                while (i < size) {
                    Object item = merged.get(i);
                    i++;
                    // Filters on the id field, so any event whose id is older than the cutoff is
                    // dropped, the new one included.
                    if (((PlateEvent) item).id >= cutoff) {
                        recent.add(item);
                    }
                }
                // At most 3000 events are written, and anything past that position in the merged
                // list is discarded.
                Iterable kept = CollectionsKt.take(recent, 3000);
                JSONArray array = new JSONArray();
                for (PlateEvent photoEvent : (Iterable<PlateEvent>) kept) {
                    // The keys t, note and file hold the id, code and label fields; these keys
                    // form the on-disk format of the index.
                    array.put(new JSONObject().put("t", photoEvent.id).put("plate", photoEvent.plate)
                            .put("phase", photoEvent.phase).put("note", photoEvent.code).put("file", photoEvent.label));
                }
                File indexFile = new File(activity.getFilesDir(), "kapi_fotolar.json");
                String json = array.toString();
                Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                // The whole index is rewritten on each save rather than appended to.
                FilesKt.writeText(indexFile, json, Charsets.UTF_8);
                File photoDir = new File(activity.getFilesDir(), "kapi_foto_denetim");
                // mkdirs makes sure the folder exists before it is listed, but listFiles can still
                // return null on an I/O error, hence the check.
                photoDir.mkdirs();
                File[] files = photoDir.listFiles();
                if (files != null) {
                    for (File oldFile : files) {
                        // Pruning uses file modification time, not the index, so any file in the
                        // folder older than the cutoff is deleted, even one never listed.
                        if (oldFile.lastModified() < cutoff) {
                            oldFile.delete();
                        }
                    }
                }
            }
            // A duration of 0 is Toast.LENGTH_SHORT. The toast and the plate view below run after
            // the lock has been released.
            Toast.makeText(activity, Labels.localized("Foto\u011fraf kaydedildi", "Photo saved"), 0).show();
            FieldCheckActivity.showPlateQuick(activity, plate, false, false, 28);
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
