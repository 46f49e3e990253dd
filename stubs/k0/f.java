// Stands for CameraX's OnSurfaceNotInUseListener.
package k0;

public interface f {
    void a();
}
