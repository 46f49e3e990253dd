/*
 * Provides a read-only collection base: every mutator throws UnsupportedOperationException.
 * toArray either copies a slice of a backing array or asks the subclass to fill an array of the
 * right size. Subclasses supply size, iteration and fillArray. A subclass that exposes a backing
 * array must also override getStartIndex and getEndIndex, because both throw by default.
 */
package app.util;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class FilteredArrayCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Called by toArray(Object[]) with an array at least size() long; its return value is ignored
     * there.
     */
    public abstract int fillArray(Object[] array);

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    /**
     * The default of null makes toArray always go through fillArray.
     */
    public Object[] getBackingArray() {
        return null;
    }

    @java.lang.Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @java.lang.Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @java.lang.Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @java.lang.Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @java.lang.Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @java.lang.Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    // 1296 = ORDERED | NONNULL | IMMUTABLE
    @java.lang.Override
    public final Spliterator spliterator() {
        return Spliterators.spliterator(this, 1296);
    }

    @java.lang.Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @java.lang.Override
    public final Object[] toArray(Object[] array) {
        // Forces a NullPointerException on a null array before any size work.
        array.getClass();
        int size = size();
        int length = array.length;
        // When the caller's array has room to spare, the slot just after the last element is set
        // to null, as the Collection.toArray contract says.
        if (length >= size) {
            if (length > size) {
                array[size] = null;
            }
        } else {
            Object[] backingArray = getBackingArray();
            if (backingArray != null) {
                return Arrays.copyOfRange(backingArray, getStartIndex(), getEndIndex(), array.getClass());
            }
            // Shrinking to length zero first drops the caller's elements. For example, with size 3
            // and a caller array of length 1, the resized array starts as three nulls of the
            // caller's component type before fillArray runs.
            if (length != 0) {
                array = Arrays.copyOf(array, 0);
            }
            array = Arrays.copyOf(array, size);
        }
        fillArray(array);
        return array;
    }
}
