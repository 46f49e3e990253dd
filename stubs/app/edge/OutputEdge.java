// Stands for CameraX's SurfaceEdge (streamSpec, hasTransform, surface; linked: a consumer is linked).
package app.edge;

import app.camera.StreamSpec;
import app.preconditions.Checks;

public final class OutputEdge {
    public StreamSpec streamSpec;
    public boolean hasTransform;
    public boolean linked;
    public boolean closed;
    public final PendingSurface surface = new PendingSurface();

    public void checkNotClosed() { Checks.checkState("Edge is already closed.", !closed); }
}
