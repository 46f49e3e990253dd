// Stand-in for androidx.camera.core.Camera (a bound camera).
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
