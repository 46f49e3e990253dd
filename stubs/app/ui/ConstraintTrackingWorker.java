// Stands for androidx.work.impl.workers.ConstraintTrackingWorker as R8 left it (P: lock, Q: constraints unmet, R: future).
package app.ui;

public final class ConstraintTrackingWorker {
    public final Object P = new Object();
    public volatile boolean Q;
    public final m2.k_2 R = new m2.k_2();
}
