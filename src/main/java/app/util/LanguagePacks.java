package app.util;

import app.ui.MessageTemplate;

import java.util.HashMap;

/** Reads a language pack: tab-separated UTF-8 text with the columns Turkish, English, translation. */
public final class LanguagePacks {
    /** The heading row's first cell (TsvExport writes it); that row's third cell names the language. */
    public static final String HEADING = "Türkçe";

    /** The pack, or null when the text holds no translation. */
    public static MessageTemplate fromTsv(String tsv) {
        String name = "?";
        HashMap<String, String> rows = new HashMap<>();
        for (String line : tsv.split("\r?\n")) {
            String[] cells = line.split("\t", -1);
            if (cells.length < 3) continue;
            String en = cell(cells[1]), text = cell(cells[2]);
            if (cell(cells[0].replace("\ufeff", "")).equals(HEADING)) {
                if (!text.isEmpty()) name = text;
            } else if (!en.isEmpty() && !text.isEmpty()) {
                rows.put(MessageTemplate.key(en, null), MessageTemplate.key(text, null));
            }
        }
        return rows.isEmpty() ? null : new MessageTemplate(name, rows);
    }

    /** A cell as TsvExport wrote it ("\n" for a line break), also after a spreadsheet quoted it. */
    static String cell(String s) {
        s = s.trim();
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) s = s.substring(1, s.length() - 1).replace("\"\"", "\"");
        return s.replace("\\n", "\n").replace("\\t", "\t");
    }
}
