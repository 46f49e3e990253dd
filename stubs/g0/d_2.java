// Stands for a CameraX lambda that releases a dual processor's input texture and surface.
package g0;

public final class d_2 implements a1.a_2 {
    public final g0.e_2 session;
    public final android.graphics.SurfaceTexture texture;
    public final android.view.Surface surface;

    public d_2(g0.e_2 session, android.graphics.SurfaceTexture texture, android.view.Surface surface) {
        this.session = session; this.texture = texture; this.surface = surface;
    }

    @Override public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
    }
}
