// Stands for CameraX's CameraCaptureCallback.
package x;

public class j_2 {
    public void a(int captureConfigId) {
    }
}
