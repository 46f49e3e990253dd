// Stands for Guava's Futures.CallbackListener (hands a done future's outcome to its callback).
package app.futures;

import app.work.Callback;

public final class FutureListener implements Runnable {
    public final ListenableFuture future;
    public final int kind;
    public final Callback callback;

    public FutureListener(ListenableFuture future, int kind, Callback callback) {
        this.future = future;
        this.kind = kind;
        this.callback = callback;
    }

    @Override public void run() {
        Object value;
        try {
            value = future.get();
        } catch (Exception e) {
            // Passes the ExecutionException itself; Guava hands onFailure its cause.
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
