// Stands for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry (a font family from resources).
package fontfamilies;

public final class FontFamily {
}
