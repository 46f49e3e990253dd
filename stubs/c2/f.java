// Stands for WorkManager's Processor (k: its lock, j: its outer execution listeners).
package c2;

public final class f {
    public final Object k = new Object();
    public final java.util.ArrayList j = new java.util.ArrayList();
}
