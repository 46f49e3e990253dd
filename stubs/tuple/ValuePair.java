// Alias of kotlin.Pair: shares d5.b_2.
package tuple;

public class ValuePair<A, B> extends d5.b_2<A, B> {
    public ValuePair(A first, B second) { super(first, second); }
}
