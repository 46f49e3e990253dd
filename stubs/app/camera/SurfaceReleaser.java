// Stands for CameraX's DeferrableSurface (getSurfaceFuture = getSurface).
package app.camera;

import com.google.common.util.concurrent.ListenableFuture;

public interface SurfaceReleaser {
    ListenableFuture getSurfaceFuture();
}
