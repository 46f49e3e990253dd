package app.util;

import java.util.HashMap;

/** Field-descriptor steps of the encoders that R8 outlined (see HashUtils.entry). */
public final class Outlined {
    public static HashMap msgKey(Class key, Object tag) { return HashUtils.entry(key, tag); }
    public static Object nextKey(HashMap map, int n) { return HashUtils.withIndex(map, n); }
    public static RuntimeException failure(Object value) { return HashUtils.toException(value); }
}
