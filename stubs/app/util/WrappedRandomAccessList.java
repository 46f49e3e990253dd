// Stands for Guava's AbstractMapBasedMultimap.RandomAccessWrappedList: a WrappedCollection marked RandomAccess.
package app.util;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessList extends WrappedCollection implements RandomAccess {
    public WrappedRandomAccessList(WrappedMultimap multimap, Object key, List delegate, WrappedCollection ancestor) {
        super(multimap, key, delegate, ancestor);
    }
}
