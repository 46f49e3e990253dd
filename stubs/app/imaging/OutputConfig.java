// Stands for CameraX's SurfaceOutput.CameraInputInfo (size, crop, camera for the transform, rotation, mirroring).
package app.imaging;

import android.graphics.Rect;
import android.util.Size;
import app.camera.CameraHandle;

public final class OutputConfig {
    public final Size size;
    public final Rect cropRect;
    public final CameraHandle camera;
    public final int rotationDegrees;
    public final boolean mirrored;

    public OutputConfig(Size size, Rect cropRect, CameraHandle camera, int rotationDegrees, boolean mirrored) {
        this.size = size;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirrored = mirrored;
    }
}
