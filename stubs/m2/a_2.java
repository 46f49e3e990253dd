// Stands for WorkManager's AbstractFuture.Cancellation (the value of a cancelled future).
package m2;

public final class a_2 {
}
