// Alias of kotlin.Triple: shares d5.f; its callers read the parts as id, title and subtitle.
package model;

public class EntryKey<A, B, C> extends d5.f<A, B, C> {
    public final A id;
    public final B title;
    public final C subtitle;

    public EntryKey(A first, B second, C third) {
        super(first, second, third);
        id = first;
        title = second;
        subtitle = third;
    }
}
