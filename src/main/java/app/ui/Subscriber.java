/*
 * Immutable record of one subscription for a vehicle, holding ids, a normalized plate, optional
 * customer data, start and end times, a fee in kurus, an active flag and notes. equals, hashCode
 * and toString cover all eleven fields, so two records are equal only when every field matches.
 */
package app.ui;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Subscriber {

    public final long id;
    public final long vehicleId;
    public final String plateNorm;
    /**
     * customerId, customerName and customerPhone may be null; equals and hashCode accept null for
     * these, while hashCode needs notes to be non-null.
     */
    public final Long customerId;
    public final String customerName;
    public final String customerPhone;
    public final long startTime;
    public final long endTime;
    /**
     * The fee is in kurus, a hundredth of a lira, so 150.00 is stored as 15000.
     */
    public final long feeKurus;
    public final boolean active;
    public final String notes;

    public Subscriber(long id, long vehicleId, String plateNorm, Long customerId, String customerName, String customerPhone, long startTime, long endTime, long feeKurus, boolean active, String notes) {
        this.id = id;
        this.vehicleId = vehicleId;
        this.plateNorm = plateNorm;
        this.customerId = customerId;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.startTime = startTime;
        this.endTime = endTime;
        this.feeKurus = feeKurus;
        this.active = active;
        this.notes = notes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Subscriber)) {
            return false;
        }
        Subscriber subscriber = (Subscriber) obj;
        return this.id == subscriber.id && this.vehicleId == subscriber.vehicleId && Intrinsics.areEqual(this.plateNorm, subscriber.plateNorm) && Intrinsics.areEqual(this.customerId, subscriber.customerId) && Intrinsics.areEqual(this.customerName, subscriber.customerName) && Intrinsics.areEqual(this.customerPhone, subscriber.customerPhone) && this.startTime == subscriber.startTime && this.endTime == subscriber.endTime && this.feeKurus == subscriber.feeKurus && this.active == subscriber.active && Intrinsics.areEqual(this.notes, subscriber.notes);
    }

    @Override
    public final int hashCode() {
        // Starts from id times 31, then folds in vehicleId and plateNorm through HashUtils with
        // multiplier 31, in the same field order that equals compares.
        int e = HashUtils.addStringHash(HashUtils.addLongHash(this.vehicleId, Long.hashCode(this.id) * 31, 31), 31, this.plateNorm);
        Long customer = this.customerId;
        // Each nullable field adds 0 when null, and the running total is then multiplied by 31.
        int withCustomer = (e + (customer == null ? 0 : customer.hashCode())) * 31;
        String name = this.customerName;
        int withName = (withCustomer + (name == null ? 0 : name.hashCode())) * 31;
        String phone = this.customerPhone;
        int withPhone = (withName + (phone == null ? 0 : phone.hashCode())) * 31;
        int withTimes = HashUtils.addLongHash(this.feeKurus, HashUtils.addLongHash(this.endTime, HashUtils.addLongHash(this.startTime, withPhone, 31), 31), 31);
        // active and notes close the chain; Boolean.hashCode gives 1231 for true and 1237 for
        // false.
        return this.notes.hashCode() + (Boolean.hashCode(this.active) + withTimes) * 31;
    }

    @Override
    public final String toString() {
        return "Subscriber(id=" + this.id + ", vehicleId=" + this.vehicleId + ", plateNorm=" + this.plateNorm + ", customerId=" + this.customerId + ", customerName=" + this.customerName + ", customerPhone=" + this.customerPhone + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", feeKurus=" + this.feeKurus + ", active=" + this.active + ", notes=" + this.notes + ")";
    }
}
