// Stands for CameraX's Futures (transform: a future of the function of another's value).
package app.futures;

import app.edge.ProcessCallable;
import java.util.concurrent.Executor;

public final class Futures {
    public static ListenableFuture transform(ListenableFuture input, ProcessCallable function, Executor executor) {
        ListenableFuture output = new ListenableFuture();
        input.addListener(() -> {
            try {
                output.complete(function.apply(input.get()));
            } catch (Exception e) {
                output.completeExceptionally(e);
            }
        }, executor);
        return output;
    }
}
