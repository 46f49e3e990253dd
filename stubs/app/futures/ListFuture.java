// Stands for CameraX's ListFuture (Futures.allAsList / successfulAsList): the futures, whether all must succeed, the executor.
package app.futures;

import java.util.List;
import java.util.concurrent.Executor;

public final class ListFuture {
    public final List futures;
    public final boolean allMustSucceed;
    public final Executor executor;

    public ListFuture(List futures, boolean allMustSucceed, Executor executor) {
        this.futures = futures;
        this.allMustSucceed = allMustSucceed;
        this.executor = executor;
    }
}
