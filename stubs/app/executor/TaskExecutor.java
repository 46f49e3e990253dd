// Stands for CameraX's main-thread executor.
package app.executor;

public interface TaskExecutor extends java.util.concurrent.Executor {
}
