// Stands for kotlin.coroutines.EmptyCoroutineContext (static field K = INSTANCE): folding it gives the initial value.
package i5;

public final class j_2 implements i_2 {
    public static final j_2 K = new j_2();

    @Override
    public Object m(Object initial, Object operation) { return initial; }
}
