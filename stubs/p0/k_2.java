// Stands for androidx.concurrent.futures.ResolvableFuture.
package p0;

public final class k_2 extends g_2 {
}
