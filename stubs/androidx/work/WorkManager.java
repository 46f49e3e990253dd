// Stand-in for androidx.work.WorkManager: records unique periodic work by name; runUniqueWork (stand-in only) runs a recorded request once, as the system scheduler would when its period is due.
package androidx.work;

import android.content.Context;

import java.util.HashMap;

public final class WorkManager {
    private static WorkManager instance;
    private final Context appContext;
    private final HashMap<String, PeriodicWorkRequest> uniqueWork = new HashMap<>();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new WorkManager(app);
        }
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        if (policy == ExistingPeriodicWorkPolicy.KEEP && uniqueWork.containsKey(uniqueWorkName)) {
            return;
        }
        uniqueWork.put(uniqueWorkName, request);
    }

    public synchronized void cancelUniqueWork(String uniqueWorkName) {
        uniqueWork.remove(uniqueWorkName);
    }

    /** The request recorded under the name, or null when none is enqueued. */
    public synchronized PeriodicWorkRequest getUniqueWork(String uniqueWorkName) {
        return uniqueWork.get(uniqueWorkName);
    }

    /** Runs the work recorded under the name once on the calling thread; null when none is enqueued. */
    public ListenableWorker.Result runUniqueWork(String uniqueWorkName) throws ReflectiveOperationException {
        PeriodicWorkRequest request = getUniqueWork(uniqueWorkName);
        if (request == null) {
            return null;
        }
        ListenableWorker worker = request.getWorkerClass().getConstructor(Context.class, WorkerParameters.class)
                .newInstance(appContext, new WorkerParameters());
        return ((Worker) worker).doWork();
    }
}
