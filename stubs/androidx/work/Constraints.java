// Stand-in for androidx.work.Constraints (network type, battery-not-low).
package androidx.work;

public final class Constraints {
    public static final class Builder {
        public Builder setRequiredNetworkType(NetworkType networkType) {
            return this;
        }

        public Builder setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
            return this;
        }

        public Constraints build() {
            return new Constraints();
        }
    }
}
