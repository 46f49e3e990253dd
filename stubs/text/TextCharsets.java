// Alias of kotlin.text.Charsets (UTF_8; FILE_CHARSET is the same UTF-8).
package text;

import java.nio.charset.Charset;

public final class TextCharsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
    public static final Charset FILE_CHARSET = kotlin.text.Charsets.UTF_8;
}
