// Stands for CameraXExecutors.mainThreadExecutor.
package app.util;

public final class Dispatchers {
    static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    public static app.executor.TaskExecutor executor() { return command -> { if (!MAIN.post(command)) throw new java.util.concurrent.RejectedExecutionException(); }; }
}
