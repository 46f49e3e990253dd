package app.ui;

/** One guest/courier visit for the trip-count report: entry time text, and the visit's company in block and vehicle type in unit. */
public final class SiteEntry {
    public final String plate;
    public final String block;
    public final String unit;
    public final String enteredAt;

    public SiteEntry(String plate, String block, String unit, String enteredAt) {
        this.plate = plate;
        this.block = block;
        this.unit = unit;
        this.enteredAt = enteredAt;
    }
}
