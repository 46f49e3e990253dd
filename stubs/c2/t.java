// Stands for WorkManager's WorkerWrapper (Z: its future of the worker's result).
package c2;

public final class t {
    public final m2.k_2 Z = new m2.k_2();
}
