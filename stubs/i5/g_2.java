// Stands for kotlin.coroutines.CoroutineContext.Element: a context of one element under its key.
package i5;

public interface g_2 extends i_2 {
    h_2 getKey();
}
