// Stands for kotlin.coroutines.CoroutineContext.Key.
package i5;

public interface h_2 {
}
