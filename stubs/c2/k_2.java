// Stands for WorkManager's StartStopToken.
package c2;

public final class k_2 {
}
