/*
 * Base for immutable sets that builds Set equality and hashing on size, containsAll and iterator,
 * plus a cachedList slot subclasses may fill with a list view.
 */
package app.metrics;

import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableSetBase extends FixedArrayCollection implements Set {

    public transient ImmutableListBase cachedList;

    @Override 
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }

        Set set = (Set)object;
        try {
            int size = this.size();
            int otherSize = set.size();
            // Equal only when sizes match and this contains every element of the other; a
            // NullPointerException or ClassCastException from either call yields false.
            return size != otherSize
                ? false
                : !this.containsAll(set)
                    ? false
                    : true;
        } catch (NullPointerException | ClassCastException ignored) {
            return false;
        }
    }

    @Override 
    public final int hashCode() {
        int h = 0;
        Iterator<?> iterator = this.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // Summing element hashes, with 0 for null, makes the result independent of iteration
            // order.
            h += obj != null ? obj.hashCode() : 0;
        }
        return h;
    
    }

}
