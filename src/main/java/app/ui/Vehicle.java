/*
 * Immutable vehicle record with normalized and raw plates, brand model, color and an optional
 * customer id; equality, hash and text form cover all six fields.
 */
package app.ui;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Vehicle {

    public final long id;
    public final String plateNorm;
    public final String plateRaw;
    public final String brandModel;
    public final String color;
    /**
     * May be null; equals treats two nulls as equal, and hashCode adds 0 for null.
     */
    public final Long customerId;

    public Vehicle(long id, String plateNorm, String plateRaw, String brandModel, String color, Long customerId) {
        this.id = id;
        this.plateNorm = plateNorm;
        this.plateRaw = plateRaw;
        this.brandModel = brandModel;
        this.color = color;
        this.customerId = customerId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Vehicle)) {
            return false;
        }
        Vehicle vehicle2 = (Vehicle) obj;
        return this.id == vehicle2.id && Intrinsics.areEqual(this.plateNorm, vehicle2.plateNorm) && Intrinsics.areEqual(this.plateRaw, vehicle2.plateRaw) && Intrinsics.areEqual(this.brandModel, vehicle2.brandModel) && Intrinsics.areEqual(this.color, vehicle2.color) && Intrinsics.areEqual(this.customerId, vehicle2.customerId);
    }

    @Override
    public final int hashCode() {
        // Starts from id times 31 and folds in the four string fields through HashUtils with
        // multiplier 31, following equals' field order.
        int h = HashUtils.addStringHash(HashUtils.addStringHash(HashUtils.addStringHash(HashUtils.addStringHash(Long.hashCode(this.id) * 31, 31, this.plateNorm), 31, this.plateRaw), 31, this.brandModel), 31, this.color);
        Long customer = this.customerId;
        // The nullable customerId is added last, with no multiply by 31 after it.
        return h + (customer == null ? 0 : customer.hashCode());
    }

    @Override
    public final String toString() {
        return "Vehicle(id=" + this.id + ", plateNorm=" + this.plateNorm + ", plateRaw=" + this.plateRaw + ", brandModel=" + this.brandModel + ", color=" + this.color + ", customerId=" + this.customerId + ")";
    }
}
