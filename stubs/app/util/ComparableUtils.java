// Alias of kotlin.comparisons.ComparisonsKt (compareValues; nulls first).
package app.util;

import kotlin.comparisons.ComparisonsKt;

public class ComparableUtils {
    public static int compare(Comparable a, Comparable b) { return ComparisonsKt.compareValues(a, b); }
    public static int compareDoubles(Double a, Double b) { return ComparisonsKt.compareValues(a, b); }
}
