/*
 * Each of the three methods forwards to app.util.LocalizedText.pick, passing the Turkish and
 * English text in the same order.
 */
package util;

/** Another name of app.util.LocalizedText. */
public final class LocalizedText {
    public static String pick(String tr, String en) { return app.util.LocalizedText.pick(tr, en); }
    public static String of(String tr, String en) { return app.util.LocalizedText.pick(tr, en); }
    public static String localize(String tr, String en) { return app.util.LocalizedText.pick(tr, en); }
}
