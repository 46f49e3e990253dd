// Stand-in for androidx.camera.core.impl.utils.futures.Futures (immediateFuture: an already-completed ListenableFuture).
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class Futures {
    private Futures() {
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return new ListenableFuture<V>() {
            public void addListener(Runnable listener, Executor executor) {
                // An exception from execute propagates to the caller here; CameraX's immediate
                // future catches and logs it instead.
                executor.execute(listener);
            }

            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            public boolean isCancelled() {
                return false;
            }

            public boolean isDone() {
                return true;
            }

            public V get() {
                return value;
            }

            public V get(long timeout, TimeUnit unit) {
                return value;
            }
        };
    }
}
