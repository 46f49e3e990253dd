// Stands for kotlin.collections.CollectionsKt (the __CollectionsKt part).
package e5;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class k_2 {
    public static List c(Object... elements) { return CollectionsKt.listOf(elements); }
    public static void f() { CollectionsKt.throwCountOverflow(); }
}
