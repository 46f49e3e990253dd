// Stands for kotlin.text.Charsets (static field a = UTF_8).
// Only the licence files, which stay as they are, still use it.
package y5;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}
