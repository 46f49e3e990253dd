// Stands for androidx.core's FontsContractCompat.FontInfo (weight and italic of one font).
package fontentries;

public final class FontEntry {
    public final int weight;
    public final boolean italic;

    public FontEntry(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
