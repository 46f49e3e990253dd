/*
 * Key set view over a ReadOnlyMap. Membership asks the map, iteration and copying go to the
 * AlternatingList, and size is fixed at 1 to match that list's single element.
 */
package app.util;

import java.util.Iterator;

public final class MapKeySet extends ReadOnlySet {
    public final transient ReadOnlyMap map;
    public final transient AlternatingList delegate;

    public MapKeySet(ReadOnlyMap map, AlternatingList delegate) {
        this.map = map;
        this.delegate = delegate;
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present only when the map returns a non-null value for it.
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyInto(Object[] target) {
        return this.delegate.copyInto(target);
    }

    @Override
    public final Iterator iterator() {
        return this.delegate.listIterator(0);
    }

    @Override
    public final int size() {
        return 1;
    }
}
