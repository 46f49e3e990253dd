// Stands for WorkManager's WorkSpecDao (j: ids and states of a unique name, i: spec by id, a: delete).
package k2;

public final class p_2 {
    public final java.util.LinkedHashMap<String, o_2> specs = new java.util.LinkedHashMap<>();
    public final java.util.LinkedHashMap<String, java.util.ArrayList<n_2>> names = new java.util.LinkedHashMap<>();

    public java.util.ArrayList j(String name) { return names.getOrDefault(name, new java.util.ArrayList<>()); }

    public o_2 i(String id) { return specs.get(id); }

    public void a(String id) { specs.remove(id); names.values().forEach(l -> l.removeIf(s -> s.a.equals(id))); }
}
