// Stands for WorkManager's SettableFuture (K: its value; i: set; k: setFuture).
package m2;

public final class k_2 extends java.util.concurrent.CompletableFuture implements g4.a_2 {
    public volatile Object K;

    public boolean i(Object value) { if (K != null) return false; K = value; return complete(value); }

    /**
     * Cancelling this future leaves the given one running, while WorkManager's setFuture cancels
     * it too.
     */
    public boolean k(g4.a_2 future) {
        if (K != null) return false;
        K = future;
        future.a(() -> {
            try {
                complete(future.get());
            } catch (Exception e) {
                completeExceptionally(e);
            }
        }, Runnable::run);
        return true;
    }

    @Override public void a(Runnable listener, java.util.concurrent.Executor executor) { whenComplete((v, t) -> executor.execute(listener)); }

    @Override public boolean cancel(boolean interrupt) { if (K == null) K = new m2.a_2(); return super.cancel(interrupt); }
}
