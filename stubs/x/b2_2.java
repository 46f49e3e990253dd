// Stands for CameraX's UseCaseAttachState (M: attach infos by name, n: is attached).
package x;

public final class b2_2 {
    public final java.util.LinkedHashMap<String, x.a2_2> M = new java.util.LinkedHashMap<>();

    public boolean n(String name) { x.a2_2 info = M.get(name); return info != null && info.e; }
}
