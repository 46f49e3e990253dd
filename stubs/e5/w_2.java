// Stands for kotlin.collections.MapsKt (b = mapOf(Pair...)); takes the d5.b_2 pairs.
package e5;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class w_2 {
    public static Map b(d5.b_2... pairs) {
        Pair[] real = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) real[i] = pairs[i].toPair();
        return MapsKt.mapOf(real);
    }
}
