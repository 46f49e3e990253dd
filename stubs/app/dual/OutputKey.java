// Stands for CameraX's DualOutConfig (the primary and secondary OutConfig of an output).
package app.dual;

import android.graphics.Rect;

public final class OutputKey {
    public final Config primary;
    public final Config secondary;

    public OutputKey(Config primary, Config secondary) { this.primary = primary; this.secondary = secondary; }

    /** CameraX's OutConfig. */
    public static final class Config {
        public Rect cropRect;
        public int rotationDegrees;
        public boolean mirrored;
        public int format;
    }
}
