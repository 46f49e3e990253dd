// Stands for CameraX's SessionConfig.OutputConfig (AutoValue).
package app.camera;

import app.imaging.DynamicRange;
import java.util.List;

/**
 * Public fields, no builder or value equality, unlike AutoValue's OutputConfig.
 */
public final class OutputSpec {
    public final Surface surface;
    public final List sharedSurfaces;
    public final Integer mirrorMode;
    public final Integer surfaceGroupId;
    public final DynamicRange dynamicRange;

    public OutputSpec(Surface surface, List sharedSurfaces, Integer mirrorMode, Integer surfaceGroupId, DynamicRange dynamicRange) {
        this.surface = surface;
        this.sharedSurfaces = sharedSurfaces;
        this.mirrorMode = mirrorMode;
        this.surfaceGroupId = surfaceGroupId;
        this.dynamicRange = dynamicRange;
    }
}
