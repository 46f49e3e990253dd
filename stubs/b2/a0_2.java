// Stands for WorkManager's PeriodicWorkRequest (b: its spec, c: its tags).
package b2;

public final class a0_2 extends b2.y_2 {
    public final k2.o_2 b;
    public final java.util.Set c;

    public a0_2(k2.o_2 b, java.util.Set c) { this.b = b; this.c = c; }
}
