/*
 * Read-only one-element list over a shared array. The constructor fixes the slot offset, and get
 * maps its index onto every second slot from that offset and refuses null slots.
 */
package app.util;

import java.util.Objects;

public final class AlternatingList extends ReadOnlyList {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public AlternatingList(Object[] objArr, int i) {
        this.elements = objArr;
        this.offset = i;
        // Length is always 1, whatever the array holds, so size reports one element.
        this.length = 1;
    }

    @Override
    public final Object get(int i) {
        IndexMessages.checkIndex(i, this.length);
        // elements sit in every second slot, starting at offset
        int index = (i * 2) + this.offset;
        Object obj = this.elements[index];
        // A null slot throws NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
