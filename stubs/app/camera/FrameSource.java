// Stands for CameraX's ImageInfo (getInfo = getTagBundle, getRotation = getRotationDegrees).
package app.camera;

import app.capture.FrameInfo;

public interface FrameSource {
    FrameInfo getInfo();

    long getTimestamp();

    int getRotation();
}
