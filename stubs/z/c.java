// Stands for CameraX's sequential executor.
package z;

public final class c implements java.util.concurrent.Executor {
    @Override public void execute(Runnable command) { command.run(); }
}
