// Stands for WorkManager's ConstraintListener.
package h2;

public interface c {
    void a(Object newValue);
}
