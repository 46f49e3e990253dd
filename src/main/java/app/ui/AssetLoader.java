/*
 * Reads a bundled asset as a list of lines, but only when the "hazir_kutuphane" flag in the
 * "ayarlar" preferences is true, which is its default. Each asset's list is kept in a process-wide
 * map keyed by asset name. Lines pass through a FormatterFunction map step and then a
 * FormatterFunction filter step before they are collected. A failed read gives an empty list, and
 * that empty list is cached like a real result, so the asset is not read again while the map holds
 * it.
 */
package app.ui;

import kotlin.io.CloseableKt;

import com.bradetor.otoparkkolay.CheckInActivity;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;

public abstract class AssetLoader {
    /**
     * Shared by every caller and thread: keys are asset names, values are the line lists that
     * loadList built.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public static List loadList(CheckInActivity context, String asset) {
        boolean enabled = context.getSharedPreferences("ayarlar", 0).getBoolean("hazir_kutuphane", true);
        List list = CollectionsKt.emptyList();
        if (enabled) {
            Object cached = cache.get(asset);
            if (cached == null) {
                try {
                    InputStream stream = context.getApplicationContext().getAssets().open(asset);
                    Charset charset = Charsets.UTF_8;
                    Closeable reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                    List lines;
                    try {
                        // The line sequence can be consumed only once. FormatterFunction(7)
                        // transforms each line and FormatterFunction(8) decides which lines are
                        // kept.
                        lines = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.constrainOnce(kotlin.io.TextStreamsKt.lineSequence((BufferedReader) reader)), new FormatterFunction(7)), new FormatterFunction(8)));
                    } catch (Throwable t) {
                        // On failure the reader is closed with the original throwable attached,
                        // then that throwable is rethrown.
                        CloseableKt.closeFinally(reader, t);
                        throw t;
                    }
                    reader.close();
                    list = lines;
                } catch (Exception e) {
                    // an unreadable asset leaves the list empty
                }
                // putIfAbsent keeps whichever list was stored first, so two threads loading the
                // same asset at once both return the winner's list.
                cached = cache.putIfAbsent(asset, list);
                if (cached == null) {
                    cached = list;
                }
            }
            return (List) cached;
        }
        // When the preference is off, the empty list is returned and the cache is neither read nor
        // written.
        return list;
    }
}
