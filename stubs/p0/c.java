// Stands for AbstractResolvableFuture.Listener (a listener and its executor in the future's list).
package p0;

public final class c {
}
