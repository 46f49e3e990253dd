// Alias of Guava's ImmutableList (as shaded into ML Kit): shares app.metrics.ImmutableListBase; iterates with ImmutableListIterator.
package app.util;

import app.metrics.ImmutableListBase;
import java.util.ListIterator;

public abstract class ReadOnlyList extends ImmutableListBase {
    public int copyInto(Object[] dst) { return copyIntoArray(dst); }

    @Override
    public ListIterator listIterator(int index) { return new ImmutableListIterator(this, index); }
}
