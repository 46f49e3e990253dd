package androidx.camera.lifecycle;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.ui.TaskRunner;

/**
 * The app's merged lambda class (R8 name) as the app uses it: kind 3 (captured: GateReportActivity)
 * takes the file picked on the gate reports screen and imports its readings on a worker thread
 * (TaskRunner kind 2); no pick does nothing.
 */
public final class d_2 implements ActivityResultCallback<Uri> {
    public final int kind;
    public final Object captured;

    public d_2(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        if (this.kind != 3) {
            throw new IllegalStateException("d_2 kind " + this.kind);
        }
        if (uri != null) {
            new Thread(new TaskRunner(this.captured, 2, uri)).start();
        }
    }
}
