/*
 * Base for typeface builders: subclasses build a Typeface from a family or from font entries.
 * Shared helpers pick the closest entry for a style and load a font resource through a temporary
 * file.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import buffers.ReservedBuffer;
import fontentries.FontEntry;
import fontfamilies.FontFamily;

public abstract class FontProvider {

  public abstract Typeface createFromFamily(Context context, FontFamily family, Resources resources, int style);

  public abstract Typeface createFromFontEntries(Context context, FontEntry[] fonts, int style);

  public FontProvider() {
    super();
    new ConcurrentHashMap();
  }
  
  /**
   * Bit 1 of style asks for weight 700 (bold) and bit 2 for italic. The score is twice the weight
   * distance plus 1 for an italic mismatch, so italic only decides between equal weight distances.
   * Example: style 3 targets 700 italic, so weight 600 upright scores 201 and weight 700 italic
   * scores 0. Ties keep the earlier entry, and an empty array returns null.
   */
  public FontEntry findBestFont(int style, FontEntry[] fonts) {
    int targetWeight;
    int italicPenalty;
    new ReservedBuffer(12);
    if ((style & 1) == 0) {
      targetWeight = 400;
    } else {
      targetWeight = 700;
    }
    boolean isItalic = ((style & 2) != 0) ? true : false;
    int bestScore = 2147483647;
    FontEntry best = null;
    for (FontEntry font : fonts) {
      int wDiff = font.weight - targetWeight;
      if (wDiff < 0) {
        wDiff = -wDiff;
      }
      italicPenalty = font.italic != isItalic ? 1 : 0;
      int score = (wDiff * 2) + italicPenalty;
      if (best == null || bestScore > score) {
        bestScore = score;
        best = font;
      }
    }
    return best;
  }
  
  /**
   * Returns null if the temp file can't be made, the write fails or a RuntimeException occurs. The
   * finally block deletes the file after the Typeface has been created from it.
   */
  public Typeface createFromTempFile(Context context, Resources resources, int id, String path, int style) {
    File file = FontFileUtil.createTempFile(context);
    if (file == null) {
      return null;
    }
    try {
      boolean written = FontFileUtil.writeFontToFile(file, resources, id);
      if (!written) return null;
      return Typeface.createFromFile(file.getPath());
    } catch (RuntimeException e) {
      return null;
    } finally {
      file.delete();
    }
  }

}
