// Stands for kotlin.text.Regex (R8 names: field K = the native Pattern, a = matches).
package y5;

import java.util.regex.Pattern;
import kotlin.text.Regex;

public final class g_2 {
    private final Regex regex;
    public final Pattern K;

    public g_2(String pattern) {
        regex = new Regex(pattern);
        K = regex.toPattern();
    }

    public boolean a(CharSequence input) { return regex.matches(input); }

    @Override public String toString() { return regex.toString(); }
}
