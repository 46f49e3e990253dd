package app.util;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public abstract class RequestBodies {
    /**
     * Encodes str with the charset the content type names, otherwise with y5.a_2.a.
     */
    public static h6.u_2 toRequestBody(String str, h6.p_2 contentType) {
        Charset charset = y5.a_2.a;
        if (contentType != null) {
            Pattern pattern = h6.p_2.c;
            Charset charset2 = contentType.a(null);
            // A type without a charset is rewritten to declare utf-8. If that fails to parse, the
            // body has no content type.
            if (charset2 == null) {
                String m = contentType + "; charset=utf-8";
                r5.g_2.e(m, "<this>");
                try {
                    contentType = wc.a(m);
                } catch (IllegalArgumentException unused) {
                    contentType = null;
                }
            } else {
                charset = charset2;
            }
        }
        byte[] bytes = str.getBytes(charset);
        r5.g_2.d(bytes, "this as java.lang.String).getBytes(charset)");
        int length = bytes.length;
        i6.b_2.c(bytes.length, 0, length);
        return new h6.u_2(contentType, length, bytes);
    }
}
