// Stands for CameraX's CameraCaptureCallback type.
package app.capture;

public interface CaptureListener {
}
