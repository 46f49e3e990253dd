// Stands for Guava's ImmutableSet (as shaded into ML Kit): a FilteredArrayCollection that is a Set.
package app.util;

import java.util.Set;

public abstract class ReadOnlySet extends FilteredArrayCollection implements Set {
    public abstract int copyInto(Object[] dst);

    @Override
    public int fillArray(Object[] array) { return copyInto(array); }
}
