package app.ui;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import kotlin.text.Regex;

/**
 * A language pack (files/dil_paketi.tsv; LanguagePacks reads it): translations of the app's
 * English texts. Numbers are placeholders, so one row serves every count.
 */
public final class MessageTemplate {
    /** The numbers in a text; a pack row holds {n} in their place. */
    public static final Regex PLACEHOLDER = new Regex("\\d+");

    /** The pack's name: its language, the heading of the translation column. */
    public final String template;
    /** A right-to-left language: App then lays every screen out right to left. */
    public final boolean active;
    /** English text (as key()) to translation (as key()). */
    private final Map<String, String> rows;

    public MessageTemplate(String template, Map<String, String> rows) {
        this.template = template;
        this.rows = rows;
        int rtl = 0;
        for (String text : rows.values()) {
            for (int i = 0; i < text.length(); i++) {
                byte d = Character.getDirectionality(text.charAt(i));
                if (d == Character.DIRECTIONALITY_LEFT_TO_RIGHT) rtl--;
                if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) rtl++;
            }
        }
        this.active = rtl > 0;
    }

    /** The text with {n} for each number; the numbers go to numbers when it is given. */
    public static String key(String text, List<String> numbers) {
        Matcher m = PLACEHOLDER.toPattern().matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            if (numbers != null) numbers.add(m.group());
            m.appendReplacement(sb, "{n}");
        }
        return m.appendTail(sb).toString();
    }

    /** The pack's translation of an English text, with its numbers put back; the English text where the pack has none. */
    public String translate(String en) {
        if (en == null) return null;
        List<String> numbers = new java.util.ArrayList<>();
        String t = rows.get(key(en, numbers));
        if (t == null || t.isEmpty()) return en;
        for (String n : numbers) t = t.replaceFirst("\\{n\\}", n);
        return t;
    }
}
