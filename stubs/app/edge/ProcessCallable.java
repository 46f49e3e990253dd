// Stands for CameraX's AsyncFunction that turns a provided surface into the processor's output.
package app.edge;

import app.imaging.OutputConfig;

public final class ProcessCallable {
    public final OutputEdge edge;
    public final PendingSurface surface;
    public final int format;
    public final OutputConfig primary;
    public final OutputConfig secondary;

    public ProcessCallable(OutputEdge edge, PendingSurface surface, int format, OutputConfig primary, OutputConfig secondary) {
        this.edge = edge;
        this.surface = surface;
        this.format = format;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Returns the surface as is; CameraX builds the processor's output.
     */
    public Object apply(Object providedSurface) { return providedSurface; }
}
