// Stands for kotlin.ranges.IntRange (R8 passes the step 1 to the constructor; N = IntRange.EMPTY).
package v5;

public final class c extends a_2 {
    public static final c N = new c(1, 0, 1);

    public c(int first, int last, int step) { super(first, last, step); }
}
