// Stand-in for androidx.camera.core.ImageProxy (one analysis frame).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;

/**
 * Lacks the getPlanes and crop-rect methods of CameraX's ImageProxy.
 */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    int getFormat();

    ImageInfo getImageInfo();

    Image getImage();

    Bitmap toBitmap();
}
