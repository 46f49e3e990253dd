// Stands for Guava's AbstractMapBasedMultimap.WrappedCollection.WrappedIterator: removing the last value drops the key from the map.
package app.util;

import java.util.Iterator;

public class WrappedIterator implements Iterator {
    final WrappedCollection owner;
    final Iterator it;

    public WrappedIterator(WrappedCollection owner) { this(owner, owner.delegate.iterator()); }

    WrappedIterator(WrappedCollection owner, Iterator it) {
        this.owner = owner;
        this.it = it;
    }

    @Override public boolean hasNext() { return it.hasNext(); }
    @Override public Object next() { return it.next(); }

    @Override
    public void remove() {
        it.remove();
        owner.removeIfEmpty();
    }
}
