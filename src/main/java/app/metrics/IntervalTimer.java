package app.metrics;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;

public class IntervalTimer implements Closeable {

  public static final HashMap REGISTRY = new HashMap<>();

  private static final long RESET_AFTER_MICROS = 1000000;
  private static final long RESET_AFTER_N_SAMPLES = 500;
  private static final long FLUSH_AFTER_N_SAMPLES = 50;

  public long lastSampleMicros;
  public long startNanos;
  public int sampleCount;

  public long minValue = Integer.MAX_VALUE;
  public long maxValue = Integer.MIN_VALUE;

  public IntervalTimer(final String tag) {}

  /** Call at the start of the measured interval. */
  public void start() {
    // After the division below, startNanos holds microseconds, which is the unit recordSince
    // expects.
    startNanos = SystemClock.elapsedRealtimeNanos();

    // Round to microseconds
    startNanos /= 1000;
  }

  /**
   * Call at the end of the measured interval.
   *
   * @throws IllegalStateException If #start() was not called.
   */
  @Override
  public void close() {
    // Zero also follows a reset inside record, so start() must be called again after one.
    if (startNanos == 0) {
      throw new IllegalStateException("Did you forget to call start()?");
    }
    recordSince(startNanos);
  }

  /**
   * Explicitly submit a sample to this interval timer.
   *
   * @param nowMicros The sample value, in microseconds.
   */
  public void record(final long nowMicros) {
    final long nowElapsedRealtimeMicros = SystemClock.elapsedRealtimeNanos() / 1000;

    /*
     * If it's been too long since the last sample, reset all the statistics.
     */
    if (lastSampleMicros != 0
        && nowElapsedRealtimeMicros - lastSampleMicros >= RESET_AFTER_MICROS) {
      minValue = Integer.MAX_VALUE;
      maxValue = Integer.MIN_VALUE;
      sampleCount = 0;
      startNanos = 0;
    }

    lastSampleMicros = nowElapsedRealtimeMicros;

    sampleCount += 1;
    minValue = Math.min(minValue, nowMicros);
    maxValue = Math.max(maxValue, nowMicros);

    // This flushes at samples 50, 100 and so on up to 500; at 500 the flush runs before the reset.
    if (sampleCount % FLUSH_AFTER_N_SAMPLES == 0) {
      TimingLog.flush();
    }

    if (sampleCount % RESET_AFTER_N_SAMPLES == 0) {
      minValue = Integer.MAX_VALUE;
      maxValue = Integer.MIN_VALUE;
      sampleCount = 0;
      startNanos = 0;
    }
  }

  /**
   * Convenience method that calculates the microseconds elapsed since `startMicros` and passes the
   * result to {@link #record}.
   */
  public void recordSince(final long startMicros) {
    final long nowMicros = SystemClock.elapsedRealtimeNanos() / 1000;
    // This passes a duration, not a timestamp; record treats its argument as the sample value.
    record(nowMicros - startMicros);
  }
}
