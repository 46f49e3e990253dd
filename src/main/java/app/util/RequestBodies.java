/*
 * Builds an OkHttp request body from a string, making the charset used for encoding match the one
 * the content type declares.
 */
package app.util;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class RequestBodies {
    /**
     * Encodes str with the charset the content type names, otherwise with Charsets.UTF_8.
     */
    public static okhttp3.RequestBody toRequestBody(String str, okhttp3.MediaType contentType) {
        Charset charset = Charsets.UTF_8;
        if (contentType != null) {
            Charset charset2 = contentType.charset(null);
            // With no charset named, UTF-8 is kept and "; charset=utf-8" is appended so the body
            // declares what it was encoded with; if that string does not parse, the body gets no
            // content type.
            if (charset2 == null) {
                String m = contentType + "; charset=utf-8";
                Intrinsics.checkNotNullParameter(m, "<this>");
                try {
                    contentType = okhttp3.MediaType.get(m);
                } catch (IllegalArgumentException unused) {
                    contentType = null;
                }
            } else {
                charset = charset2;
            }
        }
        // The length counts encoded bytes, not characters: "ü" is two bytes in UTF-8, so "aü"
        // gives 3.
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        int length = bytes.length;
        okhttp3.internal.Util.checkOffsetAndCount(bytes.length, 0, length);
        return okhttp3.RequestBody.create(bytes, contentType, 0, length);
    }
}
