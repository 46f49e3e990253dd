// Stands for WorkManager's WorkRequest.
package b2;

public class y_2 {
}
