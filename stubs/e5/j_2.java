// Stands for kotlin.collections.CollectionsKt (the ___CollectionsKt part), kept for LicenseManager's one call. R8 trimmed joinToString's defaults.
package e5;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class j_2 {
    /** joinToString$default with prefix, postfix, limit and truncated left at their defaults. */
    public static String r(Iterable it, CharSequence separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(it, separator, "", "", -1, "...", transform);
    }
}
