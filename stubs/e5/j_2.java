// Stands for kotlin.collections.CollectionsKt (the ___CollectionsKt part). R8 moved the int argument first and trimmed defaults.
package e5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class j_2 {
    public static List A(Iterable it) { return CollectionsKt.toList(it); }
    public static Set D(Iterable it) { return CollectionsKt.toSet(it); }
    public static List j(Iterable it) { return CollectionsKt.distinct(it); }
    public static List k(int n, Iterable it) { return CollectionsKt.drop(it, n); }
    public static List l(List list) { return CollectionsKt.dropLast(list, 1); }
    public static Object m(List list) { return CollectionsKt.first(list); }
    public static Object n(List list) { return CollectionsKt.firstOrNull(list); }
    public static Object o(int index, List list) { return CollectionsKt.getOrNull(list, index); }
    /** joinToString$default with prefix, postfix, limit and truncated left at their defaults. */
    public static String r(Iterable it, CharSequence separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(it, separator, "", "", -1, "...", transform);
    }
    public static ArrayList u(Collection c, Iterable elements) { return (ArrayList) CollectionsKt.plus(c, elements); }
    public static List w(Iterable it, Comparator comparator) { return CollectionsKt.sortedWith(it, comparator); }
    public static List x(int n, Iterable it) { return CollectionsKt.take(it, n); }
}
