// Stands for CameraX's DefaultSurfaceProcessor (a_3: renderer, c: GL executor, d: GL handler, h: output surfaces, i: inputs handled).
package f0;

public final class d_2 implements android.graphics.SurfaceTexture.OnFrameAvailableListener {
    public final f0.f a_3 = new f0.f();
    public final z.c c = new z.c();
    public int i;
    public android.os.Handler d;
    public final java.util.LinkedHashMap h = new java.util.LinkedHashMap();

    @Override public void onFrameAvailable(android.graphics.SurfaceTexture texture) { texture.updateTexImage(); }
}
