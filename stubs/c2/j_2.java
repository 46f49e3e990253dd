// Stands for WorkManager's Schedulers (b: schedule the eligible work with each scheduler).
package c2;

public final class j_2 {
    public static void b(b2.a_2 configuration, androidx.work.impl.WorkDatabase database, java.util.List<h_2> schedulers) {
    }
}
