// Stands for AbstractResolvableFuture.Waiter (a waiting thread in the future's list).
package p0;

public final class f {
}
