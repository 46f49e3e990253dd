package app.util;

import java.util.HashMap;

/** Field-descriptor steps of the encoders that R8 outlined (see HashUtils.entry). */
public final class Stubs {
    public static HashMap pair(Class key, Object tag) { return HashUtils.entry(key, tag); }
    public static Object step(HashMap map, int n) { return HashUtils.withIndex(map, n); }
    public static RuntimeException toThrowable(Object value) { return HashUtils.toException(value); }
}
