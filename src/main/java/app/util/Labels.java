/*
 * Static shortcuts. localized passes both texts to LocalizedText.pick, so each text is also
 * recorded for the template. of, listOf, single and label all return the same kind of immutable
 * one-element list.
 */
package app.util;

import java.util.Collections;
import java.util.List;

/** Small outlined helpers: a localized label and one-element lists. */
public final class Labels {
    private Labels() {
    }

    public static String localized(String tr, String en) {
        return LocalizedText.pick(tr, en);
    }

    public static <T> List<T> of(T item) {
        return Collections.singletonList(item);
    }

    public static <T> List<T> listOf(T item) {
        return of(item);
    }

    public static <T> List<T> single(T item) {
        return of(item);
    }

    public static <T> List<T> label(T item) {
        return of(item);
    }
}
