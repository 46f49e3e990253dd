// Stands for kotlin.ranges.IntProgression (R8 fields L = last, M = step); iterates with v5.b_2.
package v5;

import kotlin.ranges.IntProgression;

public class a_2 extends IntProgression {
    public final int L;
    public final int M;

    public a_2(int first, int last, int step) {
        super(first, last, step);
        L = getLast();
        M = getStep();
    }

    @Override
    public b_2 iterator() { return new b_2(getFirst(), L, M); }
}
