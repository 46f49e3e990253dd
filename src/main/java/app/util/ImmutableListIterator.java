/*
 * Walks a ReadOnlyList forward and backward from a starting index, and rejects add and set with
 * UnsupportedOperationException. The size is read once in the constructor, and position always
 * stays between 0 and that size.
 */
package app.util;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends AbstractListIterator implements ListIterator {
    public final int size;
    public int position;
    public final ReadOnlyList list;

    public ImmutableListIterator(ReadOnlyList readOnlyList, int i) {
        super(0);
        int size = readOnlyList.size();

        // The start may equal size, which places the cursor after the last item. With size 3 and
        // start 3, hasNext is false and previous returns item 2.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(IndexMessages.positionIndexMessage(i, size, "index"));
        }

        this.size = size;
        this.position = i;
        this.list = readOnlyList;
    }

    public final Object itemAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        // Returns the item at the current position, then advances. nextIndex and previousIndex
        // report position and position - 1 without moving.
        int i = this.position;
        this.position = i + 1;
        return itemAt(i);
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }

        int i = this.position - 1;
        this.position = i;
        return itemAt(i);
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
