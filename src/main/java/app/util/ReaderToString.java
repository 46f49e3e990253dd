/*
 * Reads a Reader through to its end and returns the text as a String; the reader is not closed.
 */
package app.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import kotlin.jvm.internal.Intrinsics;

public abstract class ReaderToString {

    public static final String read(Reader reader) throws IOException {
        StringWriter stringWriter = new StringWriter();
        char[] buffer = new char[8192];
        // read returns -1 at the end, which stops the loop. Each chunk holds at most 8192 chars,
        // and an empty reader gives an empty string.
        for (int i = reader.read(buffer); i >= 0; i = reader.read(buffer)) {
            stringWriter.write(buffer, 0, i);
        }
        String text = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }
}
