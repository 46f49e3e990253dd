// Stands for CameraX's Preview.SurfaceProvider (provideSurface = onSurfaceRequested).
package app.camera;

public interface PhotoComparator {
    void provideSurface(SurfaceRequestHolder request);
}
