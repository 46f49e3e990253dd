// Stands for WorkManager's WorkerUpdater.updateWorkImpl (a spec stored anew under its id).
package app.util;

public final class WorkEnqueuer {
    public static void enqueueWorkSpec(c2.f processor, app.ui.WorkDatabase database, b2.a_2 configuration, java.util.List schedulers, k2.o_2 spec, java.util.Set tags) {
        database.t().specs.put(spec.id, spec);
    }
}
