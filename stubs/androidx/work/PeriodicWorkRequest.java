// Stand-in for androidx.work.PeriodicWorkRequest (WorkRequest and its Builder folded in): worker class, repeat interval, constraints.
package androidx.work;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;
    private final UUID id = UUID.randomUUID();
    private final Class<? extends ListenableWorker> workerClass;
    private final long intervalMillis;
    private final Constraints constraints;

    PeriodicWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
        this.intervalMillis = Math.max(MIN_PERIODIC_INTERVAL_MILLIS, builder.intervalMillis);
        this.constraints = builder.constraints;
    }

    public UUID getId() {
        return id;
    }

    public Class<? extends ListenableWorker> getWorkerClass() {
        return workerClass;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final long intervalMillis;
        private Constraints constraints = new Constraints.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            this.workerClass = workerClass;
            this.intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval);
        }

        public Builder setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return this;
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}
