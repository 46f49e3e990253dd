// Stands for kotlin.Pair (R8 names: fields K/L = first/second); its readable aliases (d5.Pair, tuple(s).Pair, ...) extend it.
package d5;

import java.io.Serializable;

public class b_2<A, B> implements Serializable {
    public final A K;
    public final B L;
    public final A first;
    public final B second;

    public b_2(A first, B second) {
        this.K = this.first = first;
        this.L = this.second = second;
    }

    public final kotlin.Pair<A, B> toPair() { return new kotlin.Pair<>(first, second); }

    @Override public String toString() { return toPair().toString(); }
    @Override public int hashCode() { return toPair().hashCode(); }
    @Override public boolean equals(Object o) { return o instanceof b_2 && toPair().equals(((b_2<?, ?>) o).toPair()); }
}
