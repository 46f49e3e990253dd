// Stands for the transport runtime's DefaultScheduler (executor, work scheduler, backends, event store, guard).
package app.pipeline;

import app.cache.Cache;
import app.codec.Codec;
import app.scheduling.Scheduler;
import app.work.Registry;
import java.util.concurrent.Executor;

/**
 * Only holds its parts, lacking DefaultScheduler's schedule method.
 */
public final class Pipeline {
    public final Executor executor;
    public final Scheduler scheduler;
    public final Registry registry;
    public final Codec codec;
    public final Cache cache;

    public Pipeline(Executor executor, Scheduler scheduler, Registry registry, Codec codec, Cache cache) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.registry = registry;
        this.codec = codec;
        this.cache = cache;
    }
}
