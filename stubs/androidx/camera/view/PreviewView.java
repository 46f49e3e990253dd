// Stand-in for androidx.camera.view.PreviewView: the preview's view; its SurfaceProvider takes surface requests (the stand-in camera sends none);
// getBitmap gives the last frame fed to the stand-in camera.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = request -> { };

    public PreviewView(Context context) {
        super(context);
    }

    public void setImplementationMode(ImplementationMode implementationMode) {
    }

    /** The picture on the preview: the last frame fed to the stand-in camera (ImageAnalysis.feed), null before any. */
    public Bitmap getBitmap() {
        return ImageAnalysis.lastFrame;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public enum ImplementationMode {
        COMPATIBLE
    }
}
