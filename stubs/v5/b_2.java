// Stands for kotlin.ranges.IntProgressionIterator (R8 field M = hasNext), handing on to the real iterator.
package v5;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgressionIterator;

public final class b_2 extends IntIterator {
    private final IntProgressionIterator it;
    public boolean M;

    public b_2(int first, int last, int step) {
        it = new IntProgressionIterator(first, last, step);
        M = it.hasNext();
    }

    @Override public boolean hasNext() { return M; }

    @Override public int nextInt() {
        int value = it.nextInt();
        M = it.hasNext();
        return value;
    }
}
