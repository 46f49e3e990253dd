// Stands for Guava's ListenableFuture, as CameraX's futures give it.
package app.futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class ListenableFuture extends CompletableFuture<Object> {
    public void addListener(Runnable listener, Executor executor) { whenComplete((value, error) -> executor.execute(listener)); }
}
