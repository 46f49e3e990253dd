/*
 * Wraps android.util.Log for one tag. The first constructor builds a bracketed prefix from extra
 * tags, rejects tags longer than 23 characters and finds the lowest level that Log.isLoggable
 * allows. format prepends the prefix and applies Locale.US formatting only when arguments are
 * given, and warn writes through it.
 */
package app.ui;

import android.util.Log;

import java.util.Locale;

public final class TaggedLogger {
    public final int level; // lowest level enabled
    public final String tag;
    public final String prefix;

    public TaggedLogger(String tag, String... extraTags) {
        int count = extraTags.length;
        String prefix;
        // With no extra tags the prefix is empty; extra tags "a" and "b" give "[a,b] ".
        if (count == 0) prefix = "";
        else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append('[');
            for (int i = 0; i < count; ++i) {
                String a = extraTags[i];
                int length = sb2.length();

                // A length above 1 means something follows the bracket, so a comma is needed; an
                // empty first tag leaves the length at 1 and suppresses the next comma.
                if (length > 1) {
                    sb2.append(",");
                }
                sb2.append(a);
            }
            sb2.append("] ");
            prefix = sb2.toString();
        }
        this.prefix = prefix;
        this.tag = tag;
        int tagLength = tag.length();
        Object[] args = {tag, 23};

        // 23 characters is the tag length limit this constructor enforces.
        if ((tagLength <= 23 ? 1 : 0) == 0) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", args));
        }

        // Scans from VERBOSE up to ASSERT. If none is loggable, the level ends at 8.
        int level = Log.VERBOSE;
        while (level <= Log.ASSERT && !Log.isLoggable(this.tag, level)) {
            level++;
        }
        this.level = level;
    }

    /**
     * Takes ready-made values with no tag length check and no level scan.
     */
    public TaggedLogger(int level, String tag, String prefix) {
        this.level = level;
        this.tag = tag;
        this.prefix = prefix;
    }

    public String format(String format, Object... args) {
        // Without arguments the text is used as is, so a % sign in it is not read as a format
        // specifier.
        String result = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return prefix.concat(result);
    }

    public void warn(String text, Object... objArr) {
        Log.w(this.tag, format(text, objArr));
    }
}
