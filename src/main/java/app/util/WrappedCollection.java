/*
 * Presents the collection stored under one key in a WrappedMultimap as a List and keeps the map
 * entry in step with its contents. Every operation first calls refreshDelegate to pick up a
 * replaced collection. An add that makes the collection non-empty puts it back into the map
 * through putIntoMap, and a removal that empties it drops the key through removeIfEmpty. Sublists
 * forward both map updates to their ancestor, so only the root wrapper touches the map.
 */
package app.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * List view over the collection stored under one key in the owning map.
 * Sublists share the backing collection of their ancestor.
 */
public class WrappedCollection extends AbstractCollection implements List {
    /**
     * ancestorDelegate records the ancestor's collection at creation so that refreshDelegate can
     * detect a later swap.
     */
    public WrappedCollection(WrappedMultimap multimap, Object key, List delegate, WrappedCollection ancestor) {
        this.multimap = multimap;
        this.rootMultimap = multimap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        this.ancestorDelegate = (ancestor == null) ? null : ancestor.delegate;
    }

    public final WrappedMultimap multimap;   // the containing map
    /**
     * This is always set to the same map as multimap, and it is the map that refreshDelegate,
     * removeIfEmpty and putIntoMap use.
     */
    public final WrappedMultimap rootMultimap;

    public final Object key;         // the key in the map

    /**
     * This field is not final because refreshDelegate may swap it for the collection currently
     * stored in the map.
     */
    public Collection delegate; // the collection in the map

    public final WrappedCollection ancestor;   // if we are a sublist, the parent collection
    public final Collection ancestorDelegate; // ancestor.delegate, or null if no ancestor

    @Override
    public boolean equals(Object o){
        // After the identity check, equality is the delegate's, so this view equals any list with
        // the same elements.
        if (o==this) return true;
        refreshDelegate();
        return delegate.equals(o);
    }

    @Override
    public int hashCode() {
        refreshDelegate();
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        refreshDelegate();
        return delegate.toString();
    }

    /**
     * A sublist first refreshes its ancestor chain and throws ConcurrentModificationException if
     * the ancestor's collection was replaced, because the sublist's view would then be stale. A
     * root wrapper re-reads the map only while it is empty; if the map holds nothing for the key,
     * it keeps its own empty collection.
     */
    void refreshDelegate() {
        if (ancestor != null) {
            ancestor.refreshDelegate();
            if (ancestor.delegate != ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        }
        else if (delegate.isEmpty()) {
            // Collection may have gone away, or new collection
            // may have appeared.
            Collection newDelegate = (Collection) rootMultimap.map.get(key);
            if (newDelegate != null) {
                delegate = newDelegate;
            }
        }
    }

    /**
     * A sublist never removes the key itself; the entry goes only when the root collection is
     * empty, not merely the sublist's range.
     */
    void removeIfEmpty() {
        if (ancestor != null) {
            ancestor.removeIfEmpty();
        }
        else if (delegate.isEmpty()) {
            rootMultimap.map.remove(key);
        }
    }

    /**
     * A sublist delegates up so that the map always stores the root collection rather than a
     * sublist view.
     */
    void putIntoMap() {
        if (ancestor != null) {
            ancestor.putIntoMap();
            return;
        }
        rootMultimap.map.put(key, delegate);
    }

    // Interface methods

    @Override
    public int size() {
        refreshDelegate();
        return delegate.size();
    }

    @Override
    public boolean contains(Object object) {
        refreshDelegate();
        return delegate.contains(object);
    }

    @Override
    public Iterator iterator() {
        refreshDelegate();
        return new WrappedIterator(this);
    }

    @Override
    public boolean add(Object value) {
        refreshDelegate();
        // emptiness is recorded before the add because an empty collection may have been removed
        // from the map, so the first element must re-insert it.
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed && wasEmpty) {
            putIntoMap();
        }
        return changed;
    }

    @Override
    public boolean remove(Object value) {
        refreshDelegate();
        boolean changed = delegate.remove(value);
        if (changed) {
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        // size() also performs the refresh, so the delegate is current before addAll runs.
        int oldSize = size();
        boolean changed = delegate.addAll(collection);
        if (changed) {
            int newSize = delegate.size();
            if (oldSize == 0) {
                putIntoMap();
            }
        }
        return changed;
    }

    @Override
    public boolean containsAll(Collection collection) {
        refreshDelegate();
        return delegate.containsAll(collection);
    }

    @Override
    public boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = delegate.removeAll(collection);
        if (changed) {
            int newSize = delegate.size();
            // removeIfEmpty checks emptiness itself, so calling it after any change is harmless
            // when elements remain.
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection collection) {
        // Calling getClass throws NullPointerException for a null argument before the delegate is
        // touched.
        collection.getClass();
        int oldSize = size();
        boolean changed = delegate.retainAll(collection);
        if (changed) {
            int newSize = delegate.size();
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public void clear() {
        // An empty collection returns early, leaving the map untouched.
        if (size() == 0) {
            return;
        }
        delegate.clear();
        removeIfEmpty();
    }

    // List methods
    @Override
    public boolean addAll(int i, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = ((List) delegate).addAll(i, collection);
        if (changed) {
            int newSize = delegate.size();
            if (oldSize == 0) {
                putIntoMap();
            }
        }
        return changed;
    }

    @Override
    public Object get(int index) {
        refreshDelegate();
        return ((List) delegate).get(index);
    }

    @Override
    public Object set(int index, Object element) {
        refreshDelegate();
        return ((List) delegate).set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        refreshDelegate();
        boolean wasEmpty = delegate.isEmpty();
        ((List) delegate).add(index, element);
        // List.add(int, Object) returns nothing, so a successful call is assumed to have added one
        // element.
        if (wasEmpty) {
            putIntoMap();
        }
    }

    @Override
    public Object remove(int i) {
        refreshDelegate();
        Object value = ((List) delegate).remove(i);
        // This runs after every indexed removal; removeIfEmpty drops the key only once the last
        // element is gone.
        removeIfEmpty();
        return value;
    }

    @Override
    public int indexOf(Object o) {
        refreshDelegate();
        return ((List) delegate).indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        refreshDelegate();
        return ((List) delegate).lastIndexOf(o);
    }

    @Override
    public ListIterator listIterator() {
        refreshDelegate();
        return new WrappedListIterator(this);
    }

    @Override
    public ListIterator listIterator(int i) {
        refreshDelegate();
        return new WrappedListIterator(this, i);
    }

    @Override
    public List subList(int i, int i1) {
        refreshDelegate();
        List subRaw = ((List) delegate).subList(i,i1);

        // The new sublist is attached to this wrapper, or to this wrapper's own ancestor if this
        // is already a sublist, so nested sublists are never chained through another sublist.
        WrappedCollection ancestor = (this.ancestor == null) ? this : this.ancestor;
        Object key = this.key;
        WrappedMultimap multimap = this.multimap;
        // The random-access subclass is chosen only when the raw sublist supports random access,
        // which carries the RandomAccess marker over to the wrapper.
        if (subRaw instanceof RandomAccess) {
            return new WrappedRandomAccessList(multimap, key, subRaw, ancestor);
        }
        else {
            return new WrappedCollection(multimap, key, subRaw, ancestor);
        }
    }
}
