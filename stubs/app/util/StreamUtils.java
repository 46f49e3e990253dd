// Alias of kotlin.io.ByteStreamsKt (readBytes, copyTo with the default 8 KiB buffer).
package app.util;

import java.io.InputStream;
import java.io.OutputStream;
import kotlin.io.ByteStreamsKt;

public class StreamUtils {
    public static byte[] readBytes(InputStream in) { return ByteStreamsKt.readBytes(in); }
    public static long copyTo(InputStream in, OutputStream out) { return ByteStreamsKt.copyTo(in, out, 8192); }
    public static long copy(InputStream in, OutputStream out) { return ByteStreamsKt.copyTo(in, out, 8192); }
}
