/*
 * Set of map entries backed by an interleaved key/value array; membership asks the LookupMap,
 * while iteration and copying go through an EntryListView built on first use and kept in
 * cachedList.
 */
package app.metrics;

import app.util.LookupMap;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {
    public final transient LookupMap map;
    public final transient Object[] entries;
    public final transient int size;

    public ImmutableEntrySet(LookupMap map, Object[] array) {
        this.map = map;
        this.entries = array;
        this.size = 1;
    }

    @Override 
    public boolean contains(Object entry) {
        Object key;
        // Non-entries and entries with a null value are never members; otherwise an entry matches
        // only if the map returns an equal value for its key.
        if (entry instanceof Map.Entry) {
            Map.Entry<?, ?> entry2 = (Map.Entry<?, ?>) entry;
            key = entry2.getKey();
            Object value = entry2.getValue();
            return value != null &&
                value.equals(this.map.get(key));
        }
        return false;
    }

    @Override 
    public int copyIntoArray(Object[] dst) {
        ImmutableListBase list = this.cachedList;
        // The same view is shared with iterator, so it is built at most once per set unless calls
        // overlap.
        if (list == null) {
            this.cachedList = list = new EntryListView(this);
        }
        return list.copyIntoArray(dst);
    }

    @Override 
    public Iterator iterator() {
        ImmutableListBase list = this.cachedList;
        if (list == null) {
            this.cachedList = list = new EntryListView(this);
        }
        return list.listIterator(0);
    }

    @Override 
    public int size() {
        return this.size;
    }

}
