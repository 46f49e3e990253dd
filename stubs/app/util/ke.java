// Stands for CameraX's CallbackToFutureAdapter.getFuture.
package app.util;

public final class ke {
    /**
     * The resolver is never called, unlike CallbackToFutureAdapter.getFuture.
     */
    public static g4.a_2 a(Object resolver) {
        m2.k_2 future = new m2.k_2();
        future.i(resolver instanceof o.e_2 ? ((o.e_2) resolver).requestId : null);
        return future;
    }
}
