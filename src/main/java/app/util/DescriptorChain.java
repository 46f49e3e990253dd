package app.util;

import java.util.HashMap;

/** Field-descriptor steps of the encoders that R8 outlined (see HashUtils.entry). */
public final class DescriptorChain {
    public static HashMap attach(Class key, Object tag) { return HashUtils.entry(key, tag); }
    public static Object withIndex(HashMap map, int n) { return HashUtils.withIndex(map, n); }
    public static RuntimeException unsupported(Object value) { return HashUtils.toException(value); }
}
