// Alias of kotlin.io.FilesKt (writeText; UTF-8 when no charset is given).
package files;

import java.io.File;
import java.nio.charset.Charset;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public class FileWriter {
    public static void writeText(File file, String text, Charset charset) { FilesKt.writeText(file, text, charset); }
    public static void writeText(File file, String text) { FilesKt.writeText(file, text, Charsets.UTF_8); }
}
