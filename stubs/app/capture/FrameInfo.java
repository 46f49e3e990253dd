// Stands for CameraX's TagBundle (the tags a capture carries).
package app.capture;

public interface FrameInfo {
}
