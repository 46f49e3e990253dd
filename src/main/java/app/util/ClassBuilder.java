/*
 * Offers small string-building helpers and forwards descriptor and exception steps to HashUtils,
 * so its results equal those of the HashUtils methods it calls.
 */
package app.util;

import java.util.HashMap;

/** Outlined string joins (R8). */
public final class ClassBuilder {
    /**
     * The prefix comes first, e.g. prefixedInt(3, "p") gives "p3".
     */
    public static String prefixedInt(int n, String prefix) { return prefix + n; }
    /**
     * The leading "" forces string concatenation, so numbers are not added and a null argument
     * becomes "null".
     */
    public static String join(Object a, Object b, Object c) { return "" + a + b + c; }
    public static String joinTwo(Object a, Object b) { return "" + a + b; }
    public static String joinThree(Object a, Object b, Object c) { return "" + a + b + c; }
    public static String joinSegments(Object a, Object b, Object c) { return "" + a + b + c; }
    public static String append(String a, String b) { return a + b; }
    public static HashMap bind(Class key, Object tag) { return HashUtils.entry(key, tag); }
    public static Object withIndex(HashMap map, int n) { return HashUtils.withIndex(map, n); }
    public static RuntimeException asThrowable(Object value) { return HashUtils.toException(value); }
}
