/*
 * Read-and-remove view over a backing list that converts each element on access, with kind
 * choosing the converter: a Transformer for kind 0 or an i7 for kind 1. Size, emptiness and range
 * removal go straight to the backing list, so changes there show through immediately; get and
 * remove pass the backing element through the converter. add and set are inherited from
 * AbstractList, which throws UnsupportedOperationException for both.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.i7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.r7;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {
    /**
     * Set to 0 by the Transformer constructor and 1 by the i7 one; each switch treats any non-zero
     * value like 1.
     */
    public final int kind;
    public final List list;
    /**
     * Held as Object and cast on each call according to kind, so kind and delegate type must stay
     * paired as the constructors set them.
     */
    public final Object delegate;

    public TransformedList(List list, Transformer transformer) {
        this.kind = 0;
        // getClass() on a null list throws NullPointerException, rejecting it at construction.
        list.getClass();
        this.list = list;
        this.delegate = transformer;
    }

    public TransformedList(List list, i7 listConverter) {
        this.kind = 1;
        list.getClass();
        this.list = list;
        this.delegate = listConverter;
    }

    /**
     * Converts on every call with no caching, so reading the same index twice runs the converter
     * twice.
     */
    @Override
    public final Object get(int index) {
        switch (this.kind) {
            case 0:
                return ((Transformer) this.delegate).transform(this.list.get(index));
            default:
                return ((i7) this.delegate).f(this.list.get(index));
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.list.isEmpty();
            default:
                return this.list.isEmpty();
        }
    }

    /**
     * listIterator() without an argument is AbstractList's listIterator(0), so iteration starts at
     * the first element.
     */
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return listIterator();
            default:
                return listIterator();
        }
    }

    /**
     * Each kind wraps the backing list's iterator opened at the same index, so iteration follows
     * the backing list's order.
     */
    @Override
    public final ListIterator listIterator(int index) {
        switch (this.kind) {
            case 0:
                return new WrappingListIterator(this, this.list.listIterator(index), 0);
            default:
                return new r7(this, this.list.listIterator(index), 0);
        }
    }

    /**
     * Removes from the backing list and returns the removed element after conversion.
     */
    @Override
    public final Object remove(int index) {
        switch (this.kind) {
            case 0:
                return ((Transformer) this.delegate).transform(this.list.remove(index));
            default:
                return ((i7) this.delegate).f(this.list.remove(index));
        }
    }

    /**
     * Clears the backing sublist; AbstractList.clear() calls removeRange(0, size()), so clearing
     * this view empties the backing list.
     */
    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        switch (this.kind) {
            case 0:
                this.list.subList(fromIndex, toIndex).clear();
                return;
            default:
                this.list.subList(fromIndex, toIndex).clear();
                return;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.list.size();
            default:
                return this.list.size();
        }
    }
}
