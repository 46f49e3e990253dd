// Stands for CameraX's FutureChain: the future (or resolver) a chain is built from.
package app.listenable;

public final class SurfaceListener {
    public final Object source;

    public SurfaceListener(Object source) { this.source = source; }
}
