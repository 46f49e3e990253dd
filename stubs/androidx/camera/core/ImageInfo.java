// Stand-in for androidx.camera.core.ImageInfo.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();

    long getTimestamp();
}
