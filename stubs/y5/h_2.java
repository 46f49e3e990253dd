// Stands for kotlin.text.StringsKt (the __StringsKt part). R8 moved int arguments first and dropped defaults.
package y5;

import java.util.List;
import kotlin.text.StringsKt;

public final class h_2 {
    public static String A(String s, String suffix) { return StringsKt.removeSuffix(s, suffix); }
    public static void B(int limit) { StringsKt.requireNonNegativeLimit(limit); }
    public static List D(CharSequence s, char[] delimiters) { return StringsKt.split(s, delimiters, false, 0); }
    public static String H(String s, char delimiter) { return StringsKt.substringBefore(s, delimiter, s); }
    public static String I(int n, String s) { return StringsKt.take(s, n); }
    public static CharSequence J(CharSequence s) { return StringsKt.trim(s); }
    public static String K(String s, char... chars) { return StringsKt.trimStart(s, chars); }
    public static List n(int size, CharSequence s) { return StringsKt.chunked(s, size); }
    public static boolean o(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }
    public static boolean p(CharSequence s, char c) { return StringsKt.contains(s, c, false); }
    public static String q(int n, String s) { return StringsKt.drop(s, n); }
    /** indexOf$default; the mask only marks defaults, the values passed are used. */
    public static int u(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) { return StringsKt.indexOf(s, other, startIndex, ignoreCase); }
    public static int v(CharSequence s, char[] chars, int startIndex, boolean ignoreCase) { return StringsKt.indexOfAny(s, chars, startIndex, ignoreCase); }
    public static boolean w(CharSequence s) { return StringsKt.isBlank(s); }
    public static boolean y(CharSequence s, int offset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(s, offset, other, otherOffset, length, ignoreCase);
    }
    public static String z(String s, String prefix) { return StringsKt.removePrefix(s, prefix); }
}
