// Stand-in for androidx.camera.view.PreviewView: the preview's view; its SurfaceProvider takes surface requests (the stand-in camera sends none).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = request -> { };

    public PreviewView(Context context) {
        super(context);
    }

    public void setImplementationMode(ImplementationMode implementationMode) {
    }

    /** The stand-in camera shows no frames, so there is no picture to take. */
    public Bitmap getBitmap() {
        return null;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public enum ImplementationMode {
        COMPATIBLE
    }
}
