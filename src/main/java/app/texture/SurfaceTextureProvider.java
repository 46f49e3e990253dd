/*
 * Answers surface requests with a new SurfaceTexture sized to the requested width and height,
 * wraps it in a Surface, and hands that Surface back to the request with Threading.main() as
 * executor and a SurfaceOwner holding both objects.
 */
package app.texture;

import app.util.Threading;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;

import app.function.Mapper;
import app.camera.SurfaceRequestHolder;
import app.camera.PhotoComparator;

public final class SurfaceTextureProvider implements PhotoComparator, Mapper {
    @Override // app.function.Mapper
    public Object apply(Object obj) {
        List list = (List) obj;
        return null;
    }

    @Override // app.camera.PhotoComparator
    public void provideSurface(SurfaceRequestHolder surfaceRequestHolder) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequestHolder.size.getWidth(), surfaceRequestHolder.size.getHeight());
        // Detaching leaves the texture free to be attached later to whichever GL context consumes
        // its frames.
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        surfaceRequestHolder.provideTo(surface, Threading.main(), new SurfaceOwner(surface, 0, surfaceTexture));
    }
}
