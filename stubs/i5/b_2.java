// Stands for the fold operation lambdas of kotlin.coroutines.CoroutineContext (kind 1: the step of plus).
package i5;

public final class b_2 {
    public final int kind;

    public b_2(int kind) { this.kind = kind; }
}
