// Stands for a CameraX lambda that releases a request's input texture and surface once the request is done with them.
package f0;

public final class c implements a1.a_2 {
    public final f0.d_2 processor;
    public final v.i1_2 request;
    public final android.graphics.SurfaceTexture texture;
    public final android.view.Surface surface;

    public c(f0.d_2 processor, v.i1_2 request, android.graphics.SurfaceTexture texture, android.view.Surface surface) {
        this.processor = processor; this.request = request; this.texture = texture; this.surface = surface;
    }

    @Override public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
    }
}
