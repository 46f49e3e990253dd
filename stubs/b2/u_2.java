// Stands for WorkManager's Operation.State.FAILURE.
package b2;

public final class u_2 {
    public final Throwable error;

    public u_2(Throwable error) { this.error = error; }
}
