// Stands for kotlin.text.StringsKt (the __StringsJVMKt part). i() takes regionMatches' arguments reordered by R8.
package y5;

import kotlin.text.StringsKt;

public final class p_2 {
    public static boolean g(String s, String suffix) { return StringsKt.endsWith(s, suffix, false); }
    /** i(thisOffset, otherOffset, length, this, other, ignoreCase) = this.regionMatches(thisOffset, other, otherOffset, length, ignoreCase). */
    public static boolean i(int thisOffset, int otherOffset, int length, String s, String other, boolean ignoreCase) {
        return StringsKt.regionMatches(s, thisOffset, other, otherOffset, length, ignoreCase);
    }
    public static String j(String s, char oldChar, char newChar) { return StringsKt.replace(s, oldChar, newChar, false); }
    public static String k(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    public static boolean m(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
}
