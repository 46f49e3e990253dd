/*
 * Models one site vehicle as an immutable value whose ten fields are set once by the constructors.
 * The short constructor delegates to the full one with inside and blocked false and an empty
 * lastAction. Equality and hashing both run through toString(), so two instances match exactly
 * when every field renders to the same text.
 */
package app.ui;

/**
 * A resident (site) vehicle of the site list. lastAction is "GIRIS yyyy-MM-dd HH:mm:ss" or
 * "CIKIS yyyy-MM-dd HH:mm:ss" (the last gate movement), or "".
 */
public final class Resident {
    public final String plate;
    public final String unit;
    public final String owner;
    public final String kind;
    public final String vehicle;
    public final String color;
    public final boolean inside;
    public final boolean blocked;
    public final String phone;
    public final String lastAction;

    public Resident(String plate, String unit, String owner, String kind, String vehicle, String color, boolean inside, boolean blocked, String phone, String lastAction) {
        this.plate = plate;
        this.unit = unit;
        this.owner = owner;
        this.kind = kind;
        this.vehicle = vehicle;
        this.color = color;
        this.inside = inside;
        this.blocked = blocked;
        this.phone = phone;
        this.lastAction = lastAction;
    }

    /** A new vehicle: not inside, not blocked, no movement yet. */
    public Resident(String plate, String unit, String owner, String kind, String vehicle, String color, String phone) {
        this(plate, unit, owner, kind, vehicle, color, false, false, phone, "");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Resident)) {
            return false;
        }
        Resident r = (Resident) o;
        // Comparing the rendered text compares all ten fields at once, booleans included, so
        // changing toString() also changes what counts as equal.
        return toString().equals(r.toString());
    }

    @Override
    public int hashCode() {
        // Hashing the same string keeps hashCode consistent with equals, so Resident values can
        // serve as HashMap keys or HashSet members.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "Resident(plate=" + plate + ", unit=" + unit + ", owner=" + owner + ", kind=" + kind + ", vehicle=" + vehicle + ", color=" + color
                + ", inside=" + inside + ", blocked=" + blocked + ", phone=" + phone + ", lastAction=" + lastAction + ")";
    }
}
