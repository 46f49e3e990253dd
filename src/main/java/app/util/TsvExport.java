/*
 * Writes the translation template to the cache directory as UTF-8. It starts with a byte-order
 * mark, then a heading row whose third cell is the loaded pack's name or a prompt, then one row
 * per text recorded by LocalizedText.pick.
 */
package app.util;

import android.content.Context;

import app.ui.MessageTemplate;

import java.io.File;
import java.util.Map;

/** Writes the translation template that Settings shares: the texts seen so far, Turkish, English, translation. */
public final class TsvExport {
    public static File createFile(Context ctx) {
        MessageTemplate pack = AppConfig.template;
        StringBuilder sb = new StringBuilder("\ufeff").append(LanguagePacks.HEADING).append("\tEnglish\t")
                .append(pack != null ? pack.template : "Dil adı / Language name").append('\n');
        // Locking on seen matches the lock in pick, so the map cannot change during iteration.
        synchronized (LocalizedText.seen) {
            for (Map.Entry<String, String> row : LocalizedText.seen.entrySet()) {
                String en = row.getKey(), text = pack != null ? pack.translate(en) : "";
                // The translation column stays blank when no pack is loaded or when the pack
                // returns the English text unchanged.
                sb.append(cell(row.getValue())).append('\t').append(cell(en)).append('\t')
                        .append(en.equals(text) ? "" : cell(text)).append('\n');
            }
        }
        File file = new File(ctx.getCacheDir(), "dil_sablonu.tsv");
        kotlin.io.FilesKt.writeText(file, sb.toString(), kotlin.text.Charsets.UTF_8);
        return file;
    }

    private static String cell(String s) {
        return s.replace("\t", "\\t").replace("\n", "\\n");
    }
}
