// Stands for kotlinx.coroutines.flow.internal.NullSurrogateKt (a = NULL, "no value yet").
package d6;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

public final class g_2 {
    public static final Object a = NullSurrogateKt.NULL;
}
