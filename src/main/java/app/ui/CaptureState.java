/*
 * Immutable holder of ten public final fields that the constructor sets once; other code reads the
 * fields directly and nothing here changes them afterwards.
 */
package app.ui;

public final class CaptureState {
    public final String plate;
    public final String label;
    public final int index;
    /**
     * Entry and exit times are boxed Longs, so either may be null, unlike the primitive sortKey,
     * which always holds a value.
     */
    public final Long entryTime;
    public final Long exitTime;
    public final String entryText;
    public final String note;
    public final String detail;
    public final long sortKey;
    public final String source;

    public CaptureState(String plate, String label, int index, Long entryTime, Long exitTime, String entryText, String note, String detail, long sortKey, String source) {
        this.plate = plate;
        this.label = label;
        this.index = index;
        this.entryTime = entryTime;
        this.exitTime = exitTime;
        this.entryText = entryText;
        this.note = note;
        this.detail = detail;
        this.sortKey = sortKey;
        this.source = source;
    }
}
