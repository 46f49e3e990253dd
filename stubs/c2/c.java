// Stands for WorkManager's ExecutionListener.
package c2;

public interface c {
    void d(k2.j_2 id, boolean needsReschedule);
}
