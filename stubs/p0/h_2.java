// Stands for androidx.concurrent CallbackToFutureAdapter.Completer (a: set, b: setException).
package p0;

public final class h_2 {
    public final java.util.concurrent.CompletableFuture future = new java.util.concurrent.CompletableFuture();

    public boolean a(Object value) { return future.complete(value); }

    public boolean b(Throwable t) { return future.completeExceptionally(t); }
}
