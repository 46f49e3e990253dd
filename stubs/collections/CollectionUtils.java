// Alias of kotlin.collections.CollectionsKt / SetsKt / ArraysKt under readable names (int arguments first, as called); the other collection aliases extend it.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public class CollectionUtils {
    @SafeVarargs public static <T> List<T> listOf(T... elements) { return CollectionsKt.listOf(elements); }
    @SafeVarargs public static <T> List<T> asList(T... elements) { return CollectionsKt.listOf(elements); }
    /** arrayListOf(vararg): the callers keep the result as an ArrayList. */
    @SafeVarargs public static <T> ArrayList<T> of(T... elements) { return CollectionsKt.arrayListOf(elements); }
    public static <T> List<T> singletonList(T element) { return CollectionsKt.listOf(element); }
    public static <T> List<T> toList(T element) { return CollectionsKt.listOf(element); }
    /** What Regex.split gives for a text without a match: the whole text as one element. */
    public static List<String> parseList(String text) { return CollectionsKt.listOf(text); }
    @SafeVarargs public static <T> Set<T> setOf(T... elements) { return SetsKt.setOf(elements); }
    public static <T> Set<T> toSet(T[] elements) { return ArraysKt.toSet(elements); }
    public static void throwIndexOverflow() { CollectionsKt.throwIndexOverflow(); }
    public static void throwCountOverflow() { CollectionsKt.throwCountOverflow(); }

    public static <T> T firstOrNull(Iterable<T> it) { return CollectionsKt.firstOrNull(it); }
    public static <T> T getOrNull(int index, List<T> list) { return CollectionsKt.getOrNull(list, index); }
    public static <T> List<T> take(int n, Iterable<T> it) { return CollectionsKt.take(it, n); }
    public static <T> List<T> takeLast(int n, List<T> list) { return CollectionsKt.takeLast(list, n); }
    public static <T> List<T> distinct(Iterable<T> it) { return CollectionsKt.distinct(it); }
    public static <T> List<T> reversed(Iterable<T> it) { return CollectionsKt.reversed(it); }
    public static <T> List<T> sorted(Iterable<T> it, Comparator<? super T> comparator) { return CollectionsKt.sortedWith(it, comparator); }
    public static <T> List<T> sortedWith(Iterable<T> it, Comparator<? super T> comparator) { return CollectionsKt.sortedWith(it, comparator); }
    public static <T> List<T> sortedBy(Iterable<T> it, Comparator<? super T> comparator) { return CollectionsKt.sortedWith(it, comparator); }
    public static ArrayList plus(Collection c, Iterable elements) { return (ArrayList) CollectionsKt.plus(c, elements); }

    /** joinToString$default with prefix, postfix, limit and truncated left at their defaults. */
    public static String joinToString(Iterable it, CharSequence separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(it, separator, "", "", -1, "...", transform);
    }
    public static String join(Iterable it, CharSequence separator, Function1 transform, int mask) {
        return joinToString(it, separator, transform, mask);
    }

    public static int sizeOf(Iterable it) { return CollectionsKt.collectionSizeOrDefault(it, 10); }
    public static int sizeOrDefault(Iterable it) { return CollectionsKt.collectionSizeOrDefault(it, 10); }
    public static int getCollectionSizeOrDefault(Iterable it) { return CollectionsKt.collectionSizeOrDefault(it, 10); }
}
