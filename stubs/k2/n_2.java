// Stands for WorkManager's WorkSpec.IdAndState (a: id, b: state).
package k2;

public final class n_2 {
    public final String a;
    public final int b;

    public n_2(String a, int b) { this.a = a; this.b = b; }
}
