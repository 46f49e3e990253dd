// Stands for appcompat's SerialExecutor (a: scheduleNext; each task is a TaskRunner of kind 12).
package e;

public final class p_2 implements java.util.concurrent.Executor {
    final java.util.ArrayDeque<Runnable> queue = new java.util.ArrayDeque<>();
    Runnable active;

    @Override public synchronized void execute(Runnable task) { queue.add(new app.ui.TaskRunner(this, 12, task)); if (active == null) a(); }

    public synchronized void a() { active = queue.poll(); if (active != null) new Thread(active).start(); }
}
