/*
 * Reads the field-event list back from a JSON array file in app storage and turns each object into
 * a FieldEvent, in file order. The private constructor prevents instances. load is the only entry
 * point and always returns a non-null list.
 */
package app.util;

import android.content.Context;

import app.ui.FieldEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The field events (photo notes) in files/saha_olaylar.json, newest first. */
public final class FieldLogStore {
    private FieldLogStore() {
    }

    /** Every stored event; an absent or unreadable file gives an empty list. */
    public static List load(Context ctx) {
        ArrayList list = new ArrayList();
        try {
            File file = new File(ctx.getFilesDir(), "saha_olaylar.json");
            // A missing file is the normal first-run case and returns the empty list.
            if (!file.exists()) {
                return list;
            }
            JSONArray a = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                // Array items that are not objects are skipped rather than failing the whole load.
                if (o == null) {
                    continue;
                }
                // Missing keys do not throw: optLong gives 0 and optString gives "".
                list.add(new FieldEvent(o.optLong("t"), o.optString("plate"), o.optString("type"), o.optString("note"), o.optString("photo")));
            }
        } catch (Exception ignored) {
        }
        // Any exception ends up here with whatever was collected before it. Because reading and
        // parsing come first, that is usually an empty list.
        return list;
    }
}
