/*
 * Renders a slice of an array as bracketed, comma-separated text, and nulls out a half-open range
 * of array slots.
 */
package app.util;

public abstract class ArrayUtilsKt {
    public static final String arrayToString(Object[] array, int offset, int length, kotlin.collections.builders.ListBuilder collection) {
        // Capacity guesses three characters per element plus the two brackets; longer text only
        // makes the builder grow.
        StringBuilder builder = new StringBuilder((length * 3) + 2);
        builder.append("[");
        int index = 0;
        while (index < length) {
            if (index > 0) {
                builder.append(", ");
            }
            Object element = array[offset + index];
            // Koleksiyonun kendisi yazılırken sonsuz özyinelemeye girilmez
            if (element == collection) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
            index++;
        }
        builder.append("]");
        String result = builder.toString();
        return result;
    }

    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        // Clears fromIndex up to but not including toIndex, and does nothing when fromIndex is
        // already at or past toIndex.
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }
}
