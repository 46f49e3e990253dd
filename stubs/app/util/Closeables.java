// Alias of kotlin.io.CloseableKt (closeFinally; closeSuppressed / closeWithSuppressed are the same call); CloseUtil and ce extend it.
package app.util;

import java.io.Closeable;
import kotlin.io.CloseableKt;

public class Closeables {
    public static void closeFinally(Closeable c, Throwable cause) { CloseableKt.closeFinally(c, cause); }
    public static void closeSuppressed(Closeable c, Throwable cause) { CloseableKt.closeFinally(c, cause); }
    public static void closeWithSuppressed(Closeable c, Throwable cause) { CloseableKt.closeFinally(c, cause); }
}
