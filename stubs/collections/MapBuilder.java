// Alias of kotlin.collections.MapsKt (of = mapOf(Pair...)); takes the d5.b_2 pair aliases.
package collections;

import java.util.Map;

public class MapBuilder {
    public static Map of(d5.b_2... pairs) { return e5.w_2.b(pairs); }
}
