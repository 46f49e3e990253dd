/*
 * Runnable with two modes for loading a field list into a ParkSweepActivity. Mode 0 tries
 * FieldListHelper's import and, if that returns null, posts a new instance in mode 1. Mode 1 reads
 * a JSON file from the app's files directory, parses it, and stores the result in savedList.
 */
package app.ui;

import com.bradetor.otoparkkolay.ParkSweepActivity;

import app.util.FieldListHelper;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import java.io.File;

public final class ParkSweepTask implements Runnable {
    public final int mode;
    public final ParkSweepActivity activity;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ParkSweepActivity activity = this.activity;
                // Nothing imported: fall back to the saved field list file
                if (FieldListHelper.importFieldList(activity) == null) {
                    // The fallback instance is queued with runOnUiThread, so its file read and its
                    // savedList write both happen on the UI thread.
                    activity.runOnUiThread(new ParkSweepTask(activity, 1));
                }
                return;
            default:
                ParkSweepActivity activity3 = this.activity;
                DataSnapshot fieldList = null;
                try {
                    File file = new File(activity3.getFilesDir(), "saha_listesi.json");
                    // A missing file leaves fieldList null, and parsing is skipped.
                    if (!file.exists()) {
                        file = null;
                    }
                    if (file != null) {
                        fieldList = FieldListHelper.parseFieldList(FilesKt.readText(file, Charsets.UTF_8));
                    }
                } catch (Exception unused) {
                }
                // Any read or parse exception is swallowed. savedList is therefore set to null
                // both when the file is absent and when it fails to load, replacing any earlier
                // value.
                activity3.savedList = fieldList;
                return;
        }
    }

    public ParkSweepTask(ParkSweepActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
