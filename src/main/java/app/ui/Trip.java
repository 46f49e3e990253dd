/*
 * Immutable value holder for a trip: the day, company and vehicle type strings plus the count and
 * vehicles integers. equals, hashCode and toString cover all five fields.
 */
package app.ui;

import format.StringFormat;
import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

/** Bir sefer (gün+firma+tür+adet+araç). */
public final class Trip {
    public final int count;
    public final String company;
    public final String day;
    public final int vehicles;
    public final String vehicleType;

    /**
     * All three strings are checked up front, and the constructor throws if any is null. This
     * check is what lets hashCode call day.hashCode() directly.
     */
    public Trip(int count, int vehicles, String day, String company, String vehicleType) {
        Intrinsics.checkNotNullParameter(day, "day");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(vehicleType, "vehicleType");
        this.day = day;
        this.company = company;
        this.vehicleType = vehicleType;
        this.count = count;
        this.vehicles = vehicles;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Trip)) {
            return false;
        }
        Trip other = (Trip) o;
        if (!Intrinsics.areEqual(day, other.day)) {
            return false;
        }
        if (!Intrinsics.areEqual(company, other.company)) {
            return false;
        }
        if (!Intrinsics.areEqual(vehicleType, other.vehicleType)) {
            return false;
        }
        if (count != other.count) {
            return false;
        }
        // Strings are compared first and the two ints last; all five must match.
        return vehicles == other.vehicles;
    }

    @Override
    public final int hashCode() {
        int withStrings = HashUtils.mixString(HashUtils.mixString(day.hashCode() * 31, 31, company), 31, vehicleType);
        // Integer.hashCode(count) is count itself. With count 2, vehicles 3 and a folded string
        // hash S, the result is (2 + S) * 31 + 3.
        int withCount = (Integer.hashCode(count) + withStrings) * 31;
        return Integer.hashCode(vehicles) + withCount;
    }

    @Override
    public final String toString() {
        return StringFormat.newBuilder("Trip(day=", day, ", company=", company, ", vehicleType=").append(vehicleType)
                .append(", count=").append(count).append(", vehicles=").append(vehicles).append(")").toString();
    }
}
