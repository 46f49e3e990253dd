// Stands for Guava's AbstractMapBasedMultimap.WrappedList.WrappedListIterator: adding to an empty list puts the key back into the map.
package app.util;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends WrappedIterator implements ListIterator {
    public WrappedListIterator(WrappedCollection owner) { this(owner, 0); }

    public WrappedListIterator(WrappedCollection owner, int index) { super(owner, ((List) owner.delegate).listIterator(index)); }

    private ListIterator list() { return (ListIterator) it; }

    @Override public boolean hasPrevious() { return list().hasPrevious(); }
    @Override public Object previous() { return list().previous(); }
    @Override public int nextIndex() { return list().nextIndex(); }
    @Override public int previousIndex() { return list().previousIndex(); }
    @Override public void set(Object value) { list().set(value); }

    /**
     * Unlike Guava, there is no concurrent-change check and no update of the multimap's total
     * size.
     */
    @Override
    public void add(Object value) {
        boolean wasEmpty = owner.isEmpty();
        list().add(value);
        if (wasEmpty) owner.putIntoMap();
    }
}
