// Stands for kotlin.Triple (R8 names: fields K/L/M = first/second/third); its readable aliases (core/model/tuple.EntryKey) extend it.
package d5;

import java.io.Serializable;

public class f<A, B, C> implements Serializable {
    public final A K;
    public final B L;
    public final C M;
    public final A first;
    public final B second;
    public final C third;

    public f(A first, B second, C third) {
        this.K = this.first = first;
        this.L = this.second = second;
        this.M = this.third = third;
    }

    public final kotlin.Triple<A, B, C> toTriple() { return new kotlin.Triple<>(first, second, third); }

    @Override public String toString() { return toTriple().toString(); }
    @Override public int hashCode() { return toTriple().hashCode(); }
    @Override public boolean equals(Object o) { return o instanceof f && toTriple().equals(((f<?, ?, ?>) o).toTriple()); }
}
