/*
 * Character helpers for radix checks, case-insensitive equality and a broad whitespace test.
 */
package app.util;

public abstract class CharUtils {
    public static void checkRadix(int i) {
        // Accepts 2 to 36 inclusive; a value such as 1 or 37 falls through to the throw.
        if (2 <= i && i < 37) {
            return;
        }
        throw new IllegalArgumentException("radix " + i + " was not in valid range " + new kotlin.ranges.IntRange(2, 36));
    }

    public static final boolean equalsChar(char c, char c2, boolean ignoreCase) {
        if (c == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        // Comparing the lower forms of the upper forms also matches letters whose upper forms
        // differ but fold to the same lower form.
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    public static final boolean isWhitespaceChar(char c) {
        // isSpaceChar adds Unicode space separators such as the no-break space, which isWhitespace
        // rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
