// Stands for androidx.concurrent.futures.AbstractResolvableFuture.
package p0;

public abstract class g_2 {
}
