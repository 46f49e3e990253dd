// Alias of kotlin.text.StringsKt under readable names (int arguments first, as called); the other string aliases (StringUtils, CharReplacer, StringChecks) extend it.
package text;

import java.util.List;
import kotlin.text.StringsKt;

public class StringUtils {
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }
    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }
    public static String trimChar(String s, char... chars) { return StringsKt.trimStart(s, chars); }
    public static List split(CharSequence s, char[] delimiters) { return StringsKt.split(s, delimiters, false, 0); }
    public static String take(int n, String s) { return StringsKt.take(s, n); }
    public static String truncate(int n, String s) { return StringsKt.take(s, n); }
    public static String drop(int n, String s) { return StringsKt.drop(s, n); }
    public static String removeText(String s, String prefix) { return StringsKt.removePrefix(s, prefix); }
    public static String removeSuffix(String s, String suffix) { return StringsKt.removeSuffix(s, suffix); }
    public static boolean contains(CharSequence s, char c) { return StringsKt.contains(s, c, false); }
    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
    public static boolean endsWith(String s, String suffix) { return StringsKt.endsWith(s, suffix, false); }
    public static String replace(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    public static String replaceAll(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    public static String replaceText(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    public static String replaceChar(String s, char oldChar, char newChar) { return StringsKt.replace(s, oldChar, newChar, false); }
}
