// Alias of kotlin.ranges.RangesKt (clamp = coerceIn, to 0..1 for a float; range = until).
package app.util;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public class IntClamp {
    public static int clamp(int value, int min, int max) { return RangesKt.coerceIn(value, min, max); }
    public static float clamp(float value) { return RangesKt.coerceIn(value, 0f, 1f); }
    public static v5.a_2 range(int from, int until) {
        IntRange r = RangesKt.until(from, until);
        return new v5.c(r.getFirst(), r.getLast(), 1);
    }
}
