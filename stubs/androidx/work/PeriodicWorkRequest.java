// Stand-in for androidx.work.PeriodicWorkRequest (WorkRequest and its Builder folded in): worker class.
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    private final Class<? extends ListenableWorker> workerClass;

    PeriodicWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
    }

    public Class<? extends ListenableWorker> getWorkerClass() {
        return workerClass;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            this.workerClass = workerClass;
        }

        public Builder setConstraints(Constraints constraints) {
            return this;
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}
