// Stands for CameraX's TextureViewImplementation (h: surface request, g: surface release future, l: not-in-use listener; p: onSurfaceRequested).
package k0;

public final class u_2 {
    public v.i1_2 h;
    public p0.k_2 g;
    public k0.f l;

    public void p(v.i1_2 request) { h = request; g = new p0.k_2(); }
}
