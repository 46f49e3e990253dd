// Stands for WorkManager's WorkManagerImpl (b: configuration, c: database, e: schedulers, f: processor).
package c2;

public final class p_2 {
    public b2.a_2 b;
    public app.ui.WorkDatabase c;
    public java.util.List e;
    public c2.f f;
}
