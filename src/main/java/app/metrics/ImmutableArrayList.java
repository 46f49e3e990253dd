/*
 * Fixed list backed by an array whose first count slots are its elements; get checks the index
 * against count and rejects null slots, and getArray hands out that same backing array with offset
 * 0, so callers read it in place.
 */
package app.metrics;

import app.util.IndexChecks;

public final class ImmutableArrayList extends ImmutableListBase {
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int count;

    public ImmutableArrayList(Object[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }
    
    @Override 
    public int copyIntoArray(Object[] dst) {
        Object[] source = this.elements;
        int length = this.count;
        // dst must hold at least count slots or arraycopy throws; the return is count, e.g. 3
        // copied slots for a three-element list.
        System.arraycopy(source, 0, dst, 0, length);
        return length;
    }

    @Override 
    public int getInternalSize() {
        return this.count;
    }

    @Override 
    public int getArrayOffset() {
        return 0;
    }

    @Override 
    public Object get(int index) {
        IndexChecks.checkIndex(index, this.count);
        Object obj = this.elements[index];
        obj.getClass();
        return obj;
    }

    @Override 
    public Object[] getArray() {
        return this.elements;
    }

    @Override 
    public int size() {
        return this.count;
    }

}
