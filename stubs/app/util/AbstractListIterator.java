// Stands for Guava's UnmodifiableListIterator base (the indexed list iterator): remove() is refused.
package app.util;

import java.util.ListIterator;

public abstract class AbstractListIterator implements ListIterator {
    public AbstractListIterator(int kind) {
    }

    @Override
    public void remove() { throw new UnsupportedOperationException(); }
}
