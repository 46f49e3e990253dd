// Stands for kotlin.collections.CollectionsKt (collectionSizeOrDefault, R8 dropped the default 10).
package e5;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    public static int h(Iterable it) { return CollectionsKt.collectionSizeOrDefault(it, 10); }
}
