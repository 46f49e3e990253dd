/*
 * Static helpers that build a string by appending each part in order with no separator. Every
 * variant ends in concat, so a null part comes out as the text "null" through
 * StringBuilder.append(Object).
 */
package format;

/** Outlined string joins (R8). */
public final class StringFormat {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p);
        return sb.toString();
    }

    public static String concat4(Object a, Object b, Object c, Object d) { return concat(a, b, c, d); }
    public static String concat5(Object a, Object b, Object c, Object d, Object e) { return concat(a, b, c, d, e); }
    public static String concatAll(Object... parts) { return concat(parts); }
    public static String join(Object... parts) { return concat(parts); }
    public static String joinParts(Object... parts) { return concat(parts); }
    public static String prefixed(Object prefix, Object s) { return concat(prefix, s); }
    /** pre + n + post, e.g. "Tümü (" + 12 + ")". */
    public static String wrapNumber(int n, String pre, String post) { return pre + n + post; }
    /**
     * Gives the same result as wrapNumber.
     */
    public static String wrapCount(int n, String pre, String post) { return pre + n + post; }
    /**
     * Returns a fresh builder already holding the joined text, so the caller can keep appending to
     * it.
     */
    public static StringBuilder newBuilder(Object... parts) { return new StringBuilder(concat(parts)); }
    public static StringBuilder joinToBuilder(Object... parts) { return newBuilder(parts); }
}
