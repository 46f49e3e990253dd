package app.util;

import app.ui.MessageTemplate;

/** The language set-up, made by App.setupTranslations from the "dil" setting. */
public final class AppConfig {
    /** English texts (or the language pack's) instead of Turkish. */
    public static volatile boolean useEnglish;
    /** The loaded language pack (files/dil_paketi.tsv), or null. */
    public static volatile MessageTemplate template;
}
