// Stands for WorkManager's WorkForegroundRunnable (K: its future, N: the worker).
package l2;

public final class q_2 {
    public final m2.k_2 K = new m2.k_2();
    public l2.q_2.Worker N;

    /** ListenableWorker, as far as this runnable calls it (a: getForegroundInfoAsync). */
    public interface Worker { g4.a_2 a(); }
}
