// Stand-in for androidx.work.impl.utils.futures.SettableFuture: a ListenableFuture completed by set / setException.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class SettableFuture<V> extends CompletableFuture<V> implements ListenableFuture<V> {
    public static <V> SettableFuture<V> create() { return new SettableFuture<>(); }

    public boolean set(V value) { return complete(value); }

    public boolean setException(Throwable failure) { return completeExceptionally(failure); }

    @Override
    public void addListener(Runnable listener, Executor executor) { whenComplete((v, t) -> executor.execute(listener)); }
}
