// Stands for CameraX's DeferrableSurface (a: close).
package x;

public class l0_2 {
    public boolean closed;

    public void a() { closed = true; }
}
