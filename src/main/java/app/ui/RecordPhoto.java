/*
 * Immutable value for one photo linked to a record id, holding its face, stage, file path, time
 * and whether the photo was skipped. Equality, hashing and the text form all cover the same seven
 * fields.
 */
package app.ui;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RecordPhoto {
    public final long id;

    public final String face;

    public final String filePath;
    public final boolean skipped;

    public final String stage;
    public final long timeMillis;
    public final long recordId;

    public RecordPhoto(long id, long recordId, String face, String stage, String filePath, long timeMillis, boolean skipped) {
        this.id = id;
        this.recordId = recordId;
        this.face = face;
        this.stage = stage;
        this.filePath = filePath;
        this.timeMillis = timeMillis;
        this.skipped = skipped;
    }

    /**
     * Compares the ids and the time by value and the three strings with a null-tolerant equality,
     * so two photos with null faces match on that field.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecordPhoto)) return false;
        RecordPhoto that = (RecordPhoto) other;
        if (this.id != that.id) return false;
        if (this.recordId != that.recordId) return false;
        if (!Intrinsics.areEqual(this.face, that.face)) return false;
        if (!Intrinsics.areEqual(this.stage, that.stage)) return false;
        if (!Intrinsics.areEqual(this.filePath, that.filePath)) return false;
        if (this.timeMillis != that.timeMillis) return false;
        return this.skipped == that.skipped;
    }

    public final int hashCode() {
        // Starts from the id's hash times 31 and folds in the other fields in the order equals
        // checks them, so equal photos get equal hashes. The skipped flag's hash is added last.
        int result = Long.hashCode(this.id) * 31;
        result = HashUtils.combineLong(this.recordId, result, 31);
        result = HashUtils.combineString(result, 31, this.face);
        result = HashUtils.combineString(result, 31, this.stage);
        result = HashUtils.combineString(result, 31, this.filePath);
        result = HashUtils.combineLong(this.timeMillis, result, 31);
        return Boolean.hashCode(this.skipped) + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecordPhoto(id=");
        sb.append(this.id);
        sb.append(", recordId=");
        sb.append(this.recordId);
        // The text form labels face as yuz and stage as asama.
        sb.append(", yuz=");
        sb.append(this.face);
        HashUtils.appendFields(sb, ", asama=", this.stage, ", file=", this.filePath);
        sb.append(", time=");
        sb.append(this.timeMillis);
        sb.append(", skipped=");
        sb.append(this.skipped);
        sb.append(")");
        return sb.toString();
    }
}
