/*
 * Walks a map's entry iterator but hands out only the keys, whose values are collections.
 * currentEntry links next to remove, so each next allows one remove, which deletes that entry and
 * empties its collection.
 */
package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator<E, V> implements Iterator<E> {
    /**
     * Null before the first next and again right after each remove.
     */
    public Map.Entry<E, Collection<V>> currentEntry;

    public final Iterator<Map.Entry<E, Collection<V>>> entryIterator;

    public MapEntryIterator(CollectionMap map, Iterator<Map.Entry<E, Collection<V>>> it) {
        this.entryIterator = it;
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext();
    }

    @Override
    public final E next() {
        Map.Entry<E, Collection<V>> next = this.entryIterator.next();
        this.currentEntry = next;
        return next.getKey();
    }

    @Override
    public final void remove() {
        Map.Entry<E, Collection<V>> entry = this.currentEntry;
        if (entry == null) {
            // Reached when remove comes before any next, or twice without a next in between.
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        Collection collection = (Collection) entry.getValue();
        this.entryIterator.remove();
        collection.size();
        // Clearing the detached collection also empties it for anything else holding the same
        // collection object.
        collection.clear();
        // Reset so that a second remove without a next fails above.
        this.currentEntry = null;
    }
}
