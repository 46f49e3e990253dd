// Stands for CameraX's SurfaceRequest: the size wanted and where the surface goes (provideTo = provideSurface); done is told when the camera lets the surface go.
package app.camera;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SurfaceRequestHolder {
    public final Size size;
    public Surface surface;

    public SurfaceRequestHolder(Size size) { this.size = size; }

    public void provideTo(Surface surface, Executor executor, Consumer done) { this.surface = surface; }
}
