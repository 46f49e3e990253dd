package app.ui;

/** One weighbridge pass: the guest record, its entry day (yyyy-MM-dd), entry and exit HH:mm ("" while inside) and minutes on site (null if unknown). */
public final class TripEntry {
    public final GuestRecord record;
    public final String date;
    public final String entryTime;
    public final String exitTime;
    public final Long durationMinutes;

    public TripEntry(GuestRecord record, String date, String entryTime, String exitTime, Long durationMinutes) {
        this.record = record;
        this.date = date;
        this.entryTime = entryTime;
        this.exitTime = exitTime;
        this.durationMinutes = durationMinutes;
    }
}
