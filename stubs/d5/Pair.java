// Alias of kotlin.Pair: shares d5.b_2.
package d5;

public class Pair<A, B> extends d5.b_2<A, B> {
    public Pair(A first, B second) { super(first, second); }
}
