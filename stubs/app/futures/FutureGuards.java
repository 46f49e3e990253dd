// Stands for CameraX's Futures.nonCancellationPropagating: a view of the future that cancelling leaves alone.
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FutureGuards {
    public static ListenableFuture nonCancellable(ListenableFuture future) {
        return new ListenableFuture() {
            public void addListener(Runnable listener, Executor executor) { future.addListener(listener, executor); }
            // Refuses cancel outright; CameraX's returned future can itself be cancelled, only
            // without reaching the input.
            public boolean cancel(boolean interrupt) { return false; }
            public boolean isCancelled() { return false; }
            public boolean isDone() { return future.isDone(); }
            public Object get() throws InterruptedException, ExecutionException { return future.get(); }
            public Object get(long time, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException { return future.get(time, unit); }
        };
    }
}
