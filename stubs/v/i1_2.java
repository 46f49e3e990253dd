// Stands for CameraX's SurfaceRequest (b: resolution, e: primary input; b(): setTransformationInfoListener, a(): provideSurface).
package v;

public final class i1_2 {
    public android.util.Size b;
    public boolean e;
    public a1.a_2 transformationListener;
    public android.view.Surface surface;

    public void b(java.util.concurrent.Executor executor, a1.a_2 listener) { transformationListener = listener; }

    public void a(android.view.Surface surface, java.util.concurrent.Executor executor, a1.a_2 resultListener) { this.surface = surface; }
}
