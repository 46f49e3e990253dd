// Stands for CameraX's OpenGlRenderer (a_3: initialized, c: GL thread, m: input texture, g: registerOutputSurface).
package f0;

public class f {
    public final java.util.concurrent.atomic.AtomicBoolean a_3 = new java.util.concurrent.atomic.AtomicBoolean();
    public Thread c;
    public int m;
    public final java.util.HashSet<android.view.Surface> outputs = new java.util.HashSet<>();

    public void g(android.view.Surface surface) { outputs.add(surface); }
}
