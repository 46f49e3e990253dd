// Stands for CameraX's observable registry (a: remove an observer).
package x;

public final class r1_2 {
    public final java.util.Set<x.t1_2> observers = new java.util.HashSet<>();

    public void a(x.t1_2 observer) { observers.remove(observer); }
}
