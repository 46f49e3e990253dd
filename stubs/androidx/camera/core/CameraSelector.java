// Stand-in for androidx.camera.core.CameraSelector (lens facing).
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
