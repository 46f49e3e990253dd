// Stands for CameraX's DualOpenGlRenderer (n, o: its two input textures).
package g0;

public final class c extends f0.f {
    public int n;
    public int o;
}
