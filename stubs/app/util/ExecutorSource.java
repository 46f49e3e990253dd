// Stands for CameraX's CameraXExecutors (direct = directExecutor: runs on the calling thread).
package app.util;

import java.util.concurrent.Executor;

public final class ExecutorSource {
    public static Executor direct() { return Runnable::run; }
}
