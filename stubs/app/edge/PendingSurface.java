// Stands for CameraX's SurfaceEdge.SettableSurface (surfaceFuture: the surface once it is provided).
package app.edge;

import app.futures.ListenableFuture;

public class PendingSurface {
    public final ListenableFuture future = new ListenableFuture();

    public ListenableFuture surfaceFuture() { return future; }
}
