/*
 * Read-only list view over an ImmutableEntrySet that turns its interleaved key/value array into
 * fresh immutable Map entries, sized by the set's size field.
 */
package app.metrics;

import app.util.IndexChecks;

import java.util.AbstractMap;

public final class EntryListView extends ImmutableListBase {
    public final ImmutableEntrySet entrySet;

    public EntryListView(ImmutableEntrySet entrySet) {
        this.entrySet = entrySet;
    }

    @Override 
    public Object get(int index) {
        ImmutableEntrySet entrySet = this.entrySet;
        IndexChecks.checkIndex(index, entrySet.size);
        Object[] arr = entrySet.entries;
        // keys and values are stored interleaved
        int i = index << 1;
        // Index 2 reads the key at slot 4 and the value at 4|1 = 5, since i is always even;
        // getClass throws NullPointerException on a null key or value.
        Object key = arr[i];
        key.getClass();
        Object value = arr[i | 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override 
    public int size() {
        return this.entrySet.size;
    }

}
