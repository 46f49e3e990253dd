/*
 * Builds a PlateRuleSet from a JSON pack, and copies the bundled sample pack from assets into the
 * cache directory. parsePack requires a schema starting with "plaka-paketi" and at least one
 * pattern. It upper-cases patterns and strip tokens with the root locale and anchors unanchored
 * patterns. Its confusion maps start as copies of the PlateUtils defaults. Any failure or unmet
 * rule gives null rather than an exception.
 */
package app.util;

import android.content.Context;

import app.ui.PlateUtils;
import app.ui.PlateRuleSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plaka Paketi Yükleyici.
 * 
 * Özellikler:
 * - JSON plaka paketi yükleme
 * - Örnek paketi önbelleğe kopyalama
 */
public abstract class PlatePackLoader {

    /** Paket dosyası adı */
    public static final String PACK_ASSET = "plaka_paketi_ornek.json";

    /**
     * JSON dizesinden plaka paketi oluşturur.
     * Şema uymazsa, desen yoksa ya da okuma hatasında null döner.
     * 
     * @param json JSON metni
     * @return PlateRuleSet veya null
     */
    public static PlateRuleSet parsePack(String json) {
        try {
            // Baştaki BOM karakteri atılır
            JSONObject root = new JSONObject(StringsKt.trimStart(json, '\ufeff'));
            String schema = root.optString("schema");
            // The check is case-sensitive, and a missing schema reads as an empty string, so both
            // cases fall through to null.
            if (StringsKt.startsWith(schema, "plaka-paketi", false)) {
                JSONArray patternArray = root.optJSONArray("patterns");
                if (patternArray != null) {
                    IntRange patternRange = RangesKt.until(0, patternArray.length());
                    ArrayList patterns = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(patternRange, 10));
                    Iterator patternIterator = patternRange.iterator();
                    while (patternIterator.hasNext()) {
                        // An element that getString rejects throws; the exception is caught below
                        // and the whole result becomes null.
                        String value = patternArray.getString(((IntIterator) patternIterator).nextInt());
                        String pattern = value.toUpperCase(Locale.ROOT);
                        // Çapasız desenler tam eşleşme için sarılır
                        if (!StringsKt.startsWith(pattern, "^", false)) {
                            // Example: "34[a-z]{1,3}" becomes "^(34[A-Z]{1,3})$". A pattern that
                            // already starts with ^ is kept as written, with no $ added.
                            pattern = "^(" + pattern + ")$";
                        }
                        // An invalid regular expression throws here, so one bad pattern rejects
                        // the whole pack.
                        patterns.add(new Regex(pattern));
                    }
                    // An empty patterns array also yields null.
                    if (!patterns.isEmpty()) {
                        JSONArray tokenArray = root.optJSONArray("strip_tokens");
                        Set stripTokens;
                        if (tokenArray == null) {
                            stripTokens = kotlin.collections.SetsKt.emptySet();
                        } else {
                            IntRange tokenRange = RangesKt.until(0, tokenArray.length());
                            ArrayList tokens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tokenRange, 10));
                            Iterator tokenIterator = tokenRange.iterator();
                            while (tokenIterator.hasNext()) {
                                String token = tokenArray.getString(((IntIterator) tokenIterator).nextInt());
                                String upperToken = token.toUpperCase(Locale.ROOT);
                                tokens.add(upperToken);
                            }
                            // toSet drops duplicates, so "ab" and "AB" collapse into one entry
                            // after upper-casing.
                            stripTokens = CollectionsKt.toSet(tokens);
                        }
                        // Copying keeps changes local to this rule set; the shared PlateUtils maps
                        // are never modified.
                        HashMap letterToDigit = new HashMap<>((Map) PlateUtils.letterToDigit);
                        HashMap digitToLetter = new HashMap<>((Map) PlateUtils.digitToLetter);
                        JSONObject confusions = root.optJSONObject("confusions");
                        // Only letterToDigit is replaced; digitToLetter keeps the PlateUtils
                        // defaults whether or not the pack has confusions.
                        if (confusions != null) {
                            // Paketteki karışıklık tablosu varsayılanın yerine geçer
                            letterToDigit.clear();
                            Iterator<String> keys = confusions.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Only the first character of each key and of each value is used;
                                // the key is upper-cased and the value is kept as written. For
                                // example, {"o": "0"} maps 'O' to '0'. Empty keys or values are
                                // skipped, and keys sharing a first letter overwrite one another.
                                if (key.length() > 0) {
                                    String target = confusions.getString(key);
                                    if (target.length() > 0) {
                                        letterToDigit.put(Character.toUpperCase(key.charAt(0)), confusions.getString(key).charAt(0));
                                    }
                                }
                            }
                        }
                        String name = root.optString("name");
                        // A missing or blank name becomes "Custom"; a missing country stays an
                        // empty string.
                        String displayName = StringsKt.isBlank(name) ? "Custom" : name;
                        String country = root.optString("country");
                        // The defaults 4 and 12 apply when a key is absent or not numeric.
                        int minLength = root.optInt("min_len", 4);
                        int maxLength = root.optInt("max_len", 12);
                        return new PlateRuleSet(displayName, country, patterns, stripTokens, minLength, maxLength, letterToDigit, digitToLetter);
                    }
                }
            }
        } catch (Exception exception) {
        }
        return null;
    }
    
    /**
     * Asset'tten paket dosyasını önbelleğe kopyalar.
     */
    public static File copyAssetToCache(Context context) throws IOException {
        // Uses a fixed name in the cache directory, so each call overwrites the previous copy.
        File destFile = new File(context.getCacheDir(), PACK_ASSET);
        // If the asset cannot be opened, the IOException escapes before any stream needs closing.
        InputStream sourceStream = context.getAssets().open(PACK_ASSET);
        // Hata olursa akışlar kapatılır, hata yeniden fırlatılır
        try {
            FileOutputStream destStream = new FileOutputStream(destFile);
            try {
                ByteStreamsKt.copyTo(sourceStream, destStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
            } catch (Throwable writeError) {
                // closeFinally closes the output and attaches any close failure to writeError as
                // suppressed before the rethrow; the outer catch then closes the input as well.
                CloseableKt.closeFinally(destStream, writeError);
                throw writeError;
            }
            // Closing the output inside the outer try means a close failure also closes the input
            // before it propagates.
            destStream.close();
        } catch (Throwable copyError) {
            CloseableKt.closeFinally(sourceStream, copyError);
            throw copyError;
        }
        sourceStream.close();

        return destFile;
    }
}
