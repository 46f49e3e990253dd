/*
 * Plain holder for one plate event: an id, the plate, a phase, a code and a label, all final and
 * set once.
 */
package app.ui;

public final class PlateEvent {
    public final long id;
    public final String plate;
    public final String phase;
    public final String code;
    public final String label;

    public PlateEvent(long id, String plate, String phase, String code, String label) {
        this.id = id;
        this.plate = plate;
        this.phase = phase;
        this.code = code;
        this.label = label;
    }
}
