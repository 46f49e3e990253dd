// Stands for camera2's ZoomControl (a: active, b: update pending, c: camera control, d: executor, g: pending completer).
package u;

public final class c {
    public boolean a;
    public boolean b;
    public o.k_2 c;
    public java.util.concurrent.Executor d;
    public p0.h_2 g;
}
