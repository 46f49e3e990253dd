// Stands for CameraX's CameraXExecutors (a: directExecutor).
package app.util;

public final class hg {
    public static java.util.concurrent.Executor a() { return Runnable::run; }
}
