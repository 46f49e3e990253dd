/*
 * Holds one vehicle checklist entry linked to another record by recordId: front and rear tire
 * text, two integer levels, free notes and a JSON string. Every field is final and set once in the
 * constructor. equals, hashCode and toString all cover the same eight fields in the same order, so
 * two instances built from equal values compare equal and hash alike.
 */
package app.ui;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

// Araç kontrol listesi kaydı
public final class Checklist {
    public final long id;
    public final long recordId;
    public final String tireFront;
    public final String tireRear;
    public final int windshieldWater;
    public final int oilStatus;
    public final String notes;
    /**
     * Kept as raw JSON text that nothing here parses. Equality compares the text itself, so the
     * same content written with different spacing counts as different.
     */
    public final String hasarNoktalariJson;

    public Checklist(long id, long recordId, String tireFront, String tireRear, int windshieldWater, int oilStatus,
                     String notes, String hasarNoktalariJson) {
        this.id = id;
        this.recordId = recordId;
        this.tireFront = tireFront;
        this.tireRear = tireRear;
        this.windshieldWater = windshieldWater;
        this.oilStatus = oilStatus;
        this.notes = notes;
        this.hasarNoktalariJson = hasarNoktalariJson;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Checklist)) {
            return false;
        }
        // Fields are compared in declaration order and the method returns at the first mismatch.
        // The strings go through Intrinsics.areEqual, which treats two nulls as equal, while the
        // longs and ints use ==.
        Checklist other = (Checklist) obj;
        if (id != other.id) {
            return false;
        }
        if (recordId != other.recordId) {
            return false;
        }
        if (!Intrinsics.areEqual(tireFront, other.tireFront)) {
            return false;
        }
        if (!Intrinsics.areEqual(tireRear, other.tireRear)) {
            return false;
        }
        if (windshieldWater != other.windshieldWater) {
            return false;
        }
        if (oilStatus != other.oilStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(notes, other.notes)) {
            return false;
        }
        if (!Intrinsics.areEqual(hasarNoktalariJson, other.hasarNoktalariJson)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the id hash times 31 and folds each later field in through HashUtils with
        // the same multiplier 31, so all eight fields that equals checks feed the result.
        int result = Long.hashCode(id) * 31;
        result = HashUtils.hashString(HashUtils.hashString(HashUtils.hashLong(recordId, result, 31), 31, tireFront), 31, tireRear);
        result = (Integer.hashCode(windshieldWater) + result) * 31;
        result = HashUtils.hashString((Integer.hashCode(oilStatus) + result) * 31, 31, notes);
        // The last field is added without a further multiply, closing the 31-based chain.
        return hasarNoktalariJson.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Checklist(id=" + id + ", recordId=" + recordId + ", tireFront=" + tireFront + ", tireRear=" + tireRear
                + ", windshieldWater=" + windshieldWater + ", oilStatus=" + oilStatus + ", notes=" + notes
                + ", hasarNoktalariJson=" + hasarNoktalariJson + ")";
    }
}
