// Stands for kotlin.text.StringsKt (the __StringsKt part). R8 moved int arguments first and dropped defaults.
// Only the licence files, which stay as they are, still call it.
package y5;

import java.util.List;
import kotlin.text.StringsKt;

public final class h_2 {
    public static String I(int n, String s) { return StringsKt.take(s, n); }
    public static CharSequence J(CharSequence s) { return StringsKt.trim(s); }
    public static List n(int size, CharSequence s) { return StringsKt.chunked(s, size); }
}
