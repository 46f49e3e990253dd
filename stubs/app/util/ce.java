// Stands for kotlin.io.CloseableKt (a = closeFinally): shares app.util.Closeables.
package app.util;

import java.io.Closeable;

public final class ce extends Closeables {
    public static void a(Closeable c, Throwable cause) { closeFinally(c, cause); }
}
