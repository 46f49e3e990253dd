// Stands for CameraX's StreamSpec (AutoValue).
package app.camera;

import android.util.Range;
import android.util.Size;
import app.imaging.DynamicRange;

/**
 * Plain public fields, without AutoValue's builder or value equality.
 */
public final class StreamSpec {
    public final Size resolution;
    public final DynamicRange dynamicRange;
    public final Range expectedFrameRateRange;
    public final StreamOptions options;
    public final Boolean zslDisabled;

    public StreamSpec(Size resolution, DynamicRange dynamicRange, Range expectedFrameRateRange, StreamOptions options, Boolean zslDisabled) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.options = options;
        this.zslDisabled = zslDisabled;
    }
}
