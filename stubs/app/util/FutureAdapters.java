// Stands for CameraX's FutureChain.from.
package app.util;

import app.listenable.SurfaceListener;

public final class FutureAdapters {
    public static SurfaceListener from(Object source) { return new SurfaceListener(source); }
}
