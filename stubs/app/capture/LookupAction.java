// Stands for CameraX's CameraCaptureResult (getInfo = getTagBundle).
package app.capture;

public interface LookupAction {
    FrameInfo getInfo();

    long getTimestamp();
}
