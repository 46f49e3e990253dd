// Stands for a CameraX pair of a receiver set (b) and its executors (c).
package k0;

public final class c {
    public final Object b = new java.util.HashSet();
    public final Object c = new android.util.ArrayMap();
}
