// Stands for kotlin.Triple; kept only as the shared base of its readable aliases core/model/tuple.EntryKey
// (core.EntryKey is also used by LicenseActivity), since the real Triple is final. The app's other triples are kotlin.Triple.
package d5;

import java.io.Serializable;

public class f<A, B, C> implements Serializable {
    public final A first;
    public final B second;
    public final C third;

    public f(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final kotlin.Triple<A, B, C> toTriple() { return new kotlin.Triple<>(first, second, third); }

    @Override public String toString() { return toTriple().toString(); }
    @Override public int hashCode() { return toTriple().hashCode(); }
    @Override public boolean equals(Object o) { return o instanceof f && toTriple().equals(((f<?, ?, ?>) o).toTriple()); }
}
