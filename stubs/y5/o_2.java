// Stands for kotlin.text.StringsKt (StringNumberConversions part: e = toIntOrNull).
package y5;

import kotlin.text.StringsKt;

public final class o_2 {
    public static Integer e(String s) { return StringsKt.toIntOrNull(s); }
}
