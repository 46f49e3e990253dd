// Stands for WorkManager's Operation.State.SUCCESS (e: the one instance).
package b2;

public final class x_2 {
    public static final x_2 e = new x_2();
}
