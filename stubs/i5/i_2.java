// Stands for kotlin.coroutines.CoroutineContext (R8 name m = fold).
package i5;

public interface i_2 {
    Object m(Object initial, Object operation);
}
