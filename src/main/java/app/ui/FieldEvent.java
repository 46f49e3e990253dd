/*
 * Immutable value holder for one recorded event: a time, a plate, a type, a note and a photo
 * reference, all set once in the constructor. equals and hashCode both cover all five fields, so
 * events built from the same values compare equal and hash alike, and toString renders them as
 * "Event(time=…, plate=…, …)".
 */
package app.ui;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FieldEvent {
    public final String note;
    public final String photo;
    public final String plate;
    public final long time;
    public final String type;

    public FieldEvent(long time, String plate, String type, String note, String photo) {
        this.time = time;
        this.plate = plate;
        this.type = type;
        this.note = note;
        this.photo = photo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FieldEvent)) {
            return false;
        }
        FieldEvent fieldEvent = (FieldEvent) other;
        // Intrinsics.areEqual compares with null handling, so a null plate, type, note or photo
        // matches another null instead of throwing.
        if (this.time == fieldEvent.time && Intrinsics.areEqual(this.plate, fieldEvent.plate) && Intrinsics.areEqual(this.type, fieldEvent.type) && Intrinsics.areEqual(this.note, fieldEvent.note) && Intrinsics.areEqual(this.photo, fieldEvent.photo)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // photo is dereferenced directly, unlike the other strings, so a hashed event needs a
        // non-null photo; the time hash times 31 seeds the chain that mixes plate, type and note
        // in turn.
        return this.photo.hashCode() + HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(Long.hashCode(this.time) * 31, 31, this.plate), 31, this.type), 31, this.note);
    }

    @Override
    public final String toString() {
        long time = this.time;
        String plate = this.plate;
        String type = this.type;
        String note = this.note;
        String photo = this.photo;
        StringBuilder sb = new StringBuilder("Event(time=");
        sb.append(time);
        sb.append(", plate=");
        sb.append(plate);
        HashUtils.appendPairs(sb, ", type=", type, ", note=", note);
        sb.append(", photo=");
        sb.append(photo);
        sb.append(")");
        return sb.toString();
    }
}
