package app.util;

import java.util.Locale;

/** Search keys: lower case, Turkish letters folded to ASCII, spaces dropped ("34 ABÇ 12" and "34abc12" match). */
public final class TextNormalizer {
    public static String normalize(String s) {
        if (s == null) return "";
        String t = s.toLowerCase(new Locale("tr")).replaceAll("\\s+", "");
        return t.replace('ı', 'i').replace('ğ', 'g').replace('ü', 'u').replace('ş', 's').replace('ö', 'o').replace('ç', 'c');
    }
}
