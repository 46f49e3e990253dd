// Stands for kotlin.text.Charsets (DEFAULT = UTF_8).
package app.text;

import java.nio.charset.Charset;

public final class TextEncodings {
    public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;
}
