// Stands for ML Kit's inference-timing log call that IntervalTimer makes every 50 samples; R8 left it without arguments.
package app.metrics;

public final class TimingLog {
    public static void flush() {}
}
