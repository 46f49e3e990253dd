// Alias of Guava's Preconditions: shares IndexChecks, plus the message of a bad position index.
package app.util;

public final class IndexMessages extends IndexChecks {
    public static String positionIndexMessage(int index, int size, String desc) {
        return index < 0 ? desc + " (" + index + ") must not be negative"
                : desc + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
