/*
 * IntervalTimer whose four timing methods are all empty, so it reads no clock, never throws from
 * close and never calls TimingLog.flush.
 */
package app.metrics;

public final class NoOpTimer extends IntervalTimer {

  public static final NoOpTimer UNUSED_TIMER = new NoOpTimer("unusedTag");

  public NoOpTimer(final String tag) {
    super(tag);
  }

  @Override
  public void start() {}

  @Override
  public void close() {}

  @Override
  public void record(final long now) {}

  @Override
  public void recordSince(final long start) {}
}
