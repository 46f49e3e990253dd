// Stands for WorkManager's ConstraintTracker (e: the current state).
package i2;

public final class e_2 {
    public Object e;
}
