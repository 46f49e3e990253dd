// Stands for WorkManager's GreedyScheduler (b: the launcher that stops work).
package d2;

public final class d_2 {
    public c2.a0_2 b;
}
