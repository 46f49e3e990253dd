/*
 * Holds one service line of a record: its own id, the owning record id, an optional service id,
 * name, a whole-number price, status and notes. Two records are equal when every field is equal,
 * and the hash folds in every field.
 */
package app.ui;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceRecord {
    public final long id;
    public final long recordId;
    /**
     * Nullable. Two records whose serviceId values are both null compare equal on this field.
     */
    public final Long serviceId;
    public final String serviceName;
    /**
     * Kept as a long, so the price is a whole count with no fractional rounding.
     */
    public final long priceKurus;
    public final String status;
    public final String notes;

    public ServiceRecord(long id, long recordId, long priceKurus, Long serviceId, String serviceName, String status, String notes) {
        this.id = id;
        this.recordId = recordId;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.priceKurus = priceKurus;
        this.status = status;
        this.notes = notes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceRecord)) {
            return false;
        }
        ServiceRecord serviceRecord = (ServiceRecord) obj;
        return this.id == serviceRecord.id && this.recordId == serviceRecord.recordId && Intrinsics.areEqual(this.serviceId, serviceRecord.serviceId) && Intrinsics.areEqual(this.serviceName, serviceRecord.serviceName) && this.priceKurus == serviceRecord.priceKurus && Intrinsics.areEqual(this.status, serviceRecord.status) && Intrinsics.areEqual(this.notes, serviceRecord.notes);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order through HashUtils: id, recordId, serviceId (null counts as 0),
        // serviceName, priceKurus and status, then adds notes' hash. notes must be non-null for
        // this call.
        int hash = HashUtils.mixLong(this.recordId, Long.hashCode(this.id) * 31, 31);
        Long serviceId = this.serviceId;
        return this.notes.hashCode() + HashUtils.mixString(HashUtils.mixLong(this.priceKurus, HashUtils.mixString((hash + (serviceId == null ? 0 : serviceId.hashCode())) * 31, 31, this.serviceName), 31), 31, this.status);
    }

    @Override
    public final String toString() {
        // The text starts with "RecordService(" and lists every field in declaration order.
        StringBuilder sb = new StringBuilder("RecordService(id=");
        sb.append(this.id);
        sb.append(", recordId=");
        sb.append(this.recordId);
        sb.append(", serviceId=");
        sb.append(this.serviceId);
        sb.append(", serviceName=");
        sb.append(this.serviceName);
        sb.append(", priceKurus=");
        sb.append(this.priceKurus);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", notes=");
        sb.append(this.notes);
        sb.append(")");
        return sb.toString();
    }
}
