// Stands for CameraX's Futures.makeTimeoutFuture: the future, the scheduler that times it and the time in ms.
package app.futures;

import app.scheduling.Scheduler;

public final class TimeoutFuture {
    public final Object future;
    public final Scheduler scheduler;
    public final long timeoutMillis;

    public TimeoutFuture(Object future, Scheduler scheduler, long timeoutMillis) {
        this.future = future;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
    }
}
