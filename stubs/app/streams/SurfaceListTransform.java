// Stands for the resolver of CameraX's DeferrableSurfaces.surfaceListWithTimeout: the timed list of surfaces, the closer and the surfaces.
package app.streams;

import app.listenable.SurfaceListener;
import app.scheduling.CloseHelper;
import java.util.List;

public final class SurfaceListTransform {
    public final SurfaceListener surfaces;
    public final CloseHelper closer;
    public final List deferrables;

    public SurfaceListTransform(SurfaceListener surfaces, CloseHelper closer, List deferrables) {
        this.surfaces = surfaces;
        this.closer = closer;
        this.deferrables = deferrables;
    }
}
