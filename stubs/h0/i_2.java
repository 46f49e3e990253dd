// Stands for CameraX's GLUtils (d: checkInitializedOrThrow, c: checkGlThreadOrThrow).
package h0;

public final class i_2 {
    public static void d(java.util.concurrent.atomic.AtomicBoolean initialized, boolean expected) {
        if (initialized.get() != expected) throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
    }

    public static void c(Thread glThread) {
        if (glThread != Thread.currentThread()) throw new IllegalStateException("Method call must be called on the GL thread.");
    }
}
