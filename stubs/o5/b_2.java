// Stands for kotlin.io.FilesKt (two-argument forms are the $default ones with UTF-8).
package o5;

import java.io.File;
import java.nio.charset.Charset;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class b_2 {
    public static void a(File file, String text) { FilesKt.appendText(file, text, Charsets.UTF_8); }
    public static String c(File file, Charset charset) { return FilesKt.readText(file, charset); }
    public static void d(File file, String text, Charset charset) { FilesKt.writeText(file, text, charset); }
    public static void e(File file, String text) { FilesKt.writeText(file, text, Charsets.UTF_8); }
}
