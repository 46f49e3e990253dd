// Stands for the result listener of CameraX's SurfaceTexture provider (kind 0): frees the surface and its texture.
package app.texture;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.function.Consumer;

public final class SurfaceOwner implements Consumer {
    public final Surface surface;
    public final int kind;
    public final SurfaceTexture texture;

    public SurfaceOwner(Surface surface, int kind, SurfaceTexture texture) {
        this.surface = surface;
        this.kind = kind;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        texture.release();
    }
}
