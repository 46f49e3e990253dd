// Stands for WorkManager's WorkSpec (d: isPeriodic, b: copy).
package k2;

public final class o_2 {
    public final String id;
    public final long intervalDuration;

    public o_2(String id, long intervalDuration) { this.id = id; this.intervalDuration = intervalDuration; }

    public boolean d() { return intervalDuration != 0L; }

    /** A copy under another id; 8388606 (mask): every field but the id is kept. */
    public static o_2 b(o_2 spec, String id, int state, Object workerClassName, Object inputMergerClassName, int a, long b, int c, int d, long e, int f, int mask) {
        return new o_2(id, spec.intervalDuration);
    }
}
