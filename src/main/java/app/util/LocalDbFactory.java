package app.util;

import android.content.Context;

import app.ui.MessageTemplate;

import java.io.File;

/** Loads the installed language pack, files/dil_paketi.tsv. */
public final class LocalDbFactory {
    /** The pack, or null when none is installed or it can't be read. */
    public static MessageTemplate create(Context ctx) {
        File file = new File(ctx.getFilesDir(), "dil_paketi.tsv");
        if (!file.exists()) return null;
        try {
            return LanguagePacks.fromTsv(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static MessageTemplate get(Context ctx) {
        return create(ctx);
    }
}
