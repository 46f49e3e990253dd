package app.util;

import app.ui.MessageTemplate;

import java.util.LinkedHashMap;
import java.util.Map;

/** Every text the app shows is picked here from its Turkish and English forms. */
public final class LocalizedText {
    /** The texts picked so far, English to Turkish (numbers as placeholders): the rows of the translation template. */
    public static final Map<String, String> seen = new LinkedHashMap<>();

    /** Turkish unless English is on; with a language pack loaded, the pack's translation of the English text. */
    public static String pick(String tr, String en) {
        if (tr != null && en != null) {
            synchronized (seen) {
                if (seen.size() < 5000) seen.put(MessageTemplate.key(en, null), MessageTemplate.key(tr, null));
            }
        }
        if (!AppConfig.useEnglish) return tr;
        MessageTemplate pack = AppConfig.template;
        return pack == null ? en : pack.translate(en);
    }

    public static String of(String tr, String en) { return pick(tr, en); }
    public static String localize(String tr, String en) { return pick(tr, en); }
    public static String get(String tr, String en) { return pick(tr, en); }
    public static String select(String tr, String en) { return pick(tr, en); }
    public static String choose(String tr, String en) { return pick(tr, en); }
}
