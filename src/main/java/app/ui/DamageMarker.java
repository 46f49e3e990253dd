/*
 * Value type for one damage point: an id, a position stored as x and y ratios, a type label and a
 * note. Equality compares all five fields, with the floats compared through Float.compare.
 * hashCode combines the same fields in the same order, so equal markers hash alike.
 */
package app.ui;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DamageMarker {

    public final String id;

    public final float xRatio;

    public final float yRatio;

    public final String type;

    public final String note;

    public DamageMarker(String id, float xRatio, float yRatio, String type, String note) {
        // Type and note are checked for null at construction, but id is not; equals treats two
        // null ids as equal and hashCode maps a null id to 0.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(note, "note");
        this.id = id;
        this.xRatio = xRatio;
        this.yRatio = yRatio;
        this.type = type;
        this.note = note;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DamageMarker)) {
            return false;
        }
        DamageMarker damageMarker = (DamageMarker) obj;
        if (!Intrinsics.areEqual(this.id, damageMarker.id)) {
            return false;
        }
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which matches how Float.hashCode treats those values.
        if (Float.compare(this.xRatio, damageMarker.xRatio) != 0) {
            return false;
        }
        if (Float.compare(this.yRatio, damageMarker.yRatio) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, damageMarker.type)) {
            return false;
        }
        return Intrinsics.areEqual(this.note, damageMarker.note);
    }

    /**
     * The hash starts from the id and folds in xRatio and then yRatio, multiplying the running
     * value by 31 before each step. Type is then combined through the helper, and the note's hash
     * is added last.
     */
    @Override
    public final int hashCode() {
        // A null id hashes as 0; note is dereferenced directly, so a null note throws here.
        return this.note.hashCode() + HashUtils.combineHash((Float.hashCode(this.yRatio) + ((Float.hashCode(this.xRatio) + ((this.id == null ? 0 : this.id.hashCode()) * 31)) * 31)) * 31, 31, this.type);
    }

    /**
     * The printed form starts with "Marker(" and lists the fields in declaration order.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Marker(id=");
        sb.append(this.id);
        sb.append(", xRatio=");
        sb.append(this.xRatio);
        sb.append(", yRatio=");
        sb.append(this.yRatio);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", note=");
        return HashUtils.finishItem(sb, this.note, ")");
    }
}
