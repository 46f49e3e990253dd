// Stands for WorkManager's Configuration.
package b2;

public final class a_2 {
}
