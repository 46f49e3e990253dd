// Stands for CameraX's Futures (e: propagate a future's result to a completer, d: nonCancellationPropagating).
package a0;

public final class m_2 {
    /**
     * propagateCancellation is ignored here; in CameraX, true also cancels input when the
     * completer is cancelled.
     */
    public static void e(boolean propagateCancellation, g4.a_2 input, p0.h_2 completer, java.util.concurrent.Executor executor) {
        input.a(() -> {
            try {
                completer.a(input.get());
            } catch (Exception e) {
                completer.b(e);
            }
        }, executor);
    }

    public static g4.a_2 d(g4.a_2 future) {
        m2.k_2 result = new m2.k_2();
        future.a(() -> {
            try {
                result.i(future.get());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        }, Runnable::run);
        return result;
    }
}
