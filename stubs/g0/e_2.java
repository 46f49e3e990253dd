// Stands for CameraX's DualSurfaceProcessor (a: renderer, c: GL executor, d: GL handler, h: output surfaces, e: inputs handled, i/j: primary/secondary texture).
package g0;

public final class e_2 implements android.graphics.SurfaceTexture.OnFrameAvailableListener {
    public final g0.c a = new g0.c();
    public final z.c c = new z.c();
    public int e;
    public android.graphics.SurfaceTexture i;
    public android.graphics.SurfaceTexture j;
    public android.os.Handler d;
    public final java.util.LinkedHashMap h = new java.util.LinkedHashMap();

    @Override public void onFrameAvailable(android.graphics.SurfaceTexture texture) { texture.updateTexImage(); }
}
