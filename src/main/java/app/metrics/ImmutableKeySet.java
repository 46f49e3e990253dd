/*
 * Key set that answers membership through the LookupMap's get and delegates copying and iteration
 * to its KeyList.
 */
package app.metrics;

import app.util.LookupMap;

import java.util.Iterator;

public final class ImmutableKeySet extends ImmutableSetBase {
    public final transient LookupMap map;
    public final transient KeyList keys;

    public ImmutableKeySet(LookupMap keyTable, KeyList array) {
        this.map = keyTable;
        this.keys = array;
    }

    @Override 
    public boolean contains(Object object) {
        // A key counts as present only when map.get returns non-null, so a key mapped to null
        // would read as absent.
        return this.map.get(object) != null;
    }

    @Override
    public int copyIntoArray(Object[] dst) {
        return this.keys.copyIntoArray(dst);
    }

    @Override
    public Iterator iterator() {
        return this.keys.listIterator(0);
    }

    @Override 
    public int size() {
        // size is fixed at one; the call only null-checks the map
        this.map.getClass();
        return 1;
    }

}
