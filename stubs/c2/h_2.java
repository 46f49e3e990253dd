// Stands for WorkManager's Scheduler (a: cancel the work of a spec id).
package c2;

public interface h_2 {
    void a(String workSpecId);
}
