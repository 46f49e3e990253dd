/*
 * Holds a plate together with an owner string and a timestamp.
 */
package app.ui;

public final class PlateEntry {

    public final String plate;

    public final String owner;

    public final long timestamp;

    public PlateEntry(String plate, String owner, long timestamp, String note) {
        this.plate = plate;
        this.owner = owner;
        this.timestamp = timestamp;
    }
}
