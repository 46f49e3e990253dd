// Stands for WorkManager's WorkGenerationalId (a: the work spec id).
package k2;

public final class j_2 {
    public String a;
}
