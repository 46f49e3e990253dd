// Stands for Guava's ImmutableList (as shaded into ML Kit): a read-only list that copies itself into an array; array-backed subclasses name their array.
package app.metrics;

import java.util.AbstractList;

public abstract class ImmutableListBase extends AbstractList {
    public int copyIntoArray(Object[] dst) {
        int n = size();
        for (int i = 0; i < n; i++) dst[i] = get(i);
        return n;
    }

    public Object[] getArray() { return null; }

    public int getArrayOffset() { throw new UnsupportedOperationException(); }

    public int getInternalSize() { throw new UnsupportedOperationException(); }
}
