/*
 * Immutable value type holding one guest vehicle's details: plate, the visited unit and owner, the
 * visitor, entry and exit text, an inside flag, contact and company data, a waybill and two scale
 * readings. copy builds a new record in which only the exit text, the inside flag and the two
 * readings can change, and an int mask chooses which of those keep their old values. equals,
 * hashCode and toString cover all sixteen fields in declaration order, and equals and hashCode
 * treat the two doubles the same way, so equal records hash alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value record for one guest vehicle. Nine text fields are passed to Intrinsics.checkNotNullParameter in the constructor,
 * while plate, entry, exit and trailer are not. hashCode calls plate.hashCode() directly, so it
 * needs a non-null plate.
 */
public final class GuestRecord {
    public final String plate;
    public final String kind;
    public final String visitedUnit;
    public final String visitedOwner;
    public final String visitor;
    public final String note;
    public final String entry;
    public final String exit;
    /**
     * Whether the vehicle is inside; copy resets it to false unless mask bit 0x100 is set.
     */
    public final boolean inside;
    public final String visitedPhone;
    public final String company;
    public final String vehicleType;
    public final String trailer;
    public final String waybill;
    /**
     * Scale readings; equals compares them with Double.compare, so NaN equals NaN while 0.0 and
     * -0.0 differ, which matches Double.hashCode used in hashCode.
     */
    public final double scaleIn;
    public final double scaleOut;

    /**
     * Each argument is stored exactly as given, with no trimming or format check; a failing null
     * check throws before any field is assigned.
     */
    public GuestRecord(String plate, String kind, String visitedUnit, String visitedOwner, String visitor, String note, String entry, String exit, boolean inside, String visitedPhone, String company, String vehicleType, String trailer, String waybill, double scaleIn, double scaleOut) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(visitedUnit, "visitedUnit");
        Intrinsics.checkNotNullParameter(visitedOwner, "visitedOwner");
        Intrinsics.checkNotNullParameter(visitor, "visitor");
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(visitedPhone, "visitedPhone");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(vehicleType, "vehicleType");
        Intrinsics.checkNotNullParameter(waybill, "waybill");
        this.plate = plate;
        this.kind = kind;
        this.visitedUnit = visitedUnit;
        this.visitedOwner = visitedOwner;
        this.visitor = visitor;
        this.note = note;
        this.entry = entry;
        this.exit = exit;
        this.inside = inside;
        this.visitedPhone = visitedPhone;
        this.company = company;
        this.vehicleType = vehicleType;
        this.trailer = trailer;
        this.waybill = waybill;
        this.scaleIn = scaleIn;
        this.scaleOut = scaleOut;
    }

    // A set bit in mask keeps the record's own value instead of the given one
    public static app.ui.GuestRecord copy(app.ui.GuestRecord record, java.lang.String exit, double scaleIn, double scaleOut, int mask) {
        // Only four values depend on the mask: bit 0x80 for exit, 0x100 for inside, 0x4000 for
        // scaleIn and 0x8000 for scaleOut; every other field always comes from record and other
        // bits have no effect. For example mask 0x100 keeps inside but takes the given exit and
        // both readings, while mask 0 takes the given exit and readings and sets inside to false.
        java.lang.String plate = record.plate;
        java.lang.String kind = record.kind;
        java.lang.String visitedUnit = record.visitedUnit;
        java.lang.String visitedOwner = record.visitedOwner;
        java.lang.String visitor = record.visitor;
        java.lang.String note = record.note;
        java.lang.String entry = record.entry;
        java.lang.String newExit = (mask & 0x80) != 0 ? record.exit : exit;
        boolean inside = (mask & 0x100) != 0 ? record.inside : false;
        java.lang.String visitedPhone = record.visitedPhone;
        java.lang.String company = record.company;
        java.lang.String vehicleType = record.vehicleType;
        java.lang.String trailer = record.trailer;
        java.lang.String waybill = record.waybill;
        double newScaleIn = (mask & 0x4000) != 0 ? record.scaleIn : scaleIn;
        double newScaleOut = (mask & 0x8000) != 0 ? record.scaleOut : scaleOut;
        // These repeat the constructor's checks on the nine values taken from record, before they
        // are passed to the constructor.
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(visitedUnit, "visitedUnit");
        Intrinsics.checkNotNullParameter(visitedOwner, "visitedOwner");
        Intrinsics.checkNotNullParameter(visitor, "visitor");
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(visitedPhone, "visitedPhone");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(vehicleType, "vehicleType");
        Intrinsics.checkNotNullParameter(waybill, "waybill");
        return new app.ui.GuestRecord(plate, kind, visitedUnit, visitedOwner, visitor, note, entry, newExit, inside, visitedPhone, company, vehicleType, trailer, waybill, newScaleIn, newScaleOut);
    }

    @java.lang.Override
    public final boolean equals(java.lang.Object obj) {
        // Fields are compared in declaration order and the first mismatch returns false;
        // Intrinsics.areEqual compares the unchecked plate, entry, exit and trailer without
        // failing when one side is null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.ui.GuestRecord)) {
            return false;
        }
        app.ui.GuestRecord other = (app.ui.GuestRecord) obj;
        if (!Intrinsics.areEqual(this.plate, other.plate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, other.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitedUnit, other.visitedUnit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitedOwner, other.visitedOwner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitor, other.visitor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, other.note)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entry, other.entry)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.exit, other.exit)) {
            return false;
        }
        if (this.inside != other.inside) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitedPhone, other.visitedPhone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.company, other.company)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vehicleType, other.vehicleType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trailer, other.trailer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.waybill, other.waybill)) {
            return false;
        }
        if (java.lang.Double.compare(this.scaleIn, other.scaleIn) != 0) {
            return false;
        }
        return java.lang.Double.compare(this.scaleOut, other.scaleOut) == 0;
    }

    @java.lang.Override
    public final int hashCode() {
        // Starts from plate's hash times 31 and threads each following string field through
        // HashUtils.mix with 31, in the same order equals compares them.
        int head = app.util.HashUtils.mix(app.util.HashUtils.mix(app.util.HashUtils.mix(app.util.HashUtils.mix(app.util.HashUtils.mix(app.util.HashUtils.mix(app.util.HashUtils.mix(this.plate.hashCode() * 31, 31, this.kind), 31, this.visitedUnit),
                31, this.visitedOwner), 31, this.visitor), 31, this.note), 31, this.entry), 31, this.exit);
        // The inside flag enters as Boolean.hashCode added to the running value before it is
        // multiplied by 31 and the remaining strings are mixed in.
        int tail = app.util.HashUtils.mix(app.util.HashUtils.mix(app.util.HashUtils.mix(app.util.HashUtils.mix(app.util.HashUtils.mix((java.lang.Boolean.hashCode(this.inside) + head) * 31, 31, this.visitedPhone), 31, this.company),
                31, this.vehicleType), 31, this.trailer), 31, this.waybill);
        // Double.hashCode agrees with the Double.compare tests in equals, so the readings never
        // make equal records hash differently.
        int iW = (java.lang.Double.hashCode(this.scaleIn) + tail) * 31;
        return java.lang.Double.hashCode(this.scaleOut) + iW;
    }

    @java.lang.Override
    public final java.lang.String toString() {
        // The text starts with the label Guest rather than the class name and lists every field in
        // declaration order, ending with a closing parenthesis.
        final StringBuilder sb = o.s_2.f("Guest(plate=", this.plate, ", kind=", this.kind, ", visitedUnit=");
        app.util.HashUtils.appendAll(sb, this.visitedUnit, ", visitedOwner=", this.visitedOwner, ", visitor=");
        app.util.HashUtils.appendAll(sb, this.visitor, ", note=", this.note, ", entry=");
        app.util.HashUtils.appendAll(sb, this.entry, ", exit=", this.exit, ", inside=");
        sb.append(this.inside);
        sb.append(", visitedPhone=");
        sb.append(this.visitedPhone);
        sb.append(", company=");
        app.util.HashUtils.appendAll(sb, this.company, ", vehicleType=", this.vehicleType, ", trailer=");
        app.util.HashUtils.appendAll(sb, this.trailer, ", waybill=", this.waybill, ", scaleIn=");
        sb.append(this.scaleIn);
        sb.append(", scaleOut=");
        sb.append(this.scaleOut);
        sb.append(")");
        return sb.toString();
    }
}
