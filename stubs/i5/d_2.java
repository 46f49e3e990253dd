// Stands for kotlin.coroutines.Continuation.
package i5;

public interface d_2 extends kotlin.coroutines.Continuation<Object> {
}
