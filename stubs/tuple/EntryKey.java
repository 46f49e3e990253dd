// Alias of kotlin.Triple: shares d5.f.
package tuple;

public class EntryKey<A, B, C> extends d5.f<A, B, C> {
    public EntryKey(A first, B second, C third) { super(first, second, third); }
}
