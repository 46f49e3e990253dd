// Stands for CameraX's SurfaceOutput (d: getSurface).
package f0;

public interface n_2 {
    android.view.Surface d(java.util.concurrent.Executor executor, a1.a_2 closeListener);
}
