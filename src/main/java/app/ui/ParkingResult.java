/*
 * Immutable result of a parking fee calculation. It holds the stay length in minutes, the isFree
 * and isSubscriber flags, the fee in kuruş, the number of full days, a summary string and the
 * clockTampered flag. Equality, hashing and the text form all cover every field.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import app.util.HashUtils;

public final class ParkingResult {
    public final boolean clockTampered;
    public final long durationMinutes;
    public final long feeKurus;
    public final int fullDays;
    public final boolean isFree;
    public final boolean isSubscriber;
    public final String summary;

    public ParkingResult(long durationMinutes, boolean isFree, boolean isSubscriber, long feeKurus, int fullDays, String summary, boolean clockTampered) {
        // A null summary throws at once, so every instance carries a non-null summary.
        Intrinsics.checkNotNullParameter(summary, "summary");
        this.durationMinutes = durationMinutes;
        this.isFree = isFree;
        this.isSubscriber = isSubscriber;
        this.feeKurus = feeKurus;
        this.fullDays = fullDays;
        this.summary = summary;
        this.clockTampered = clockTampered;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ParkingResult) {
                ParkingResult parkingResult = (ParkingResult) obj;
                // Equal only when all seven fields match; the summary is compared with null-aware
                // equality.
                if (this.durationMinutes == parkingResult.durationMinutes && this.isFree == parkingResult.isFree && this.isSubscriber == parkingResult.isSubscriber && this.feeKurus == parkingResult.feeKurus && this.fullDays == parkingResult.fullDays && Intrinsics.areEqual(this.summary, parkingResult.summary) && this.clockTampered == parkingResult.clockTampered) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash chains the fields in declaration order with multiplier 31, so equal results
        // hash alike.
        return Boolean.hashCode(this.clockTampered) + HashUtils.hashString((Integer.hashCode(this.fullDays) + HashUtils.hashLong(this.feeKurus, (Boolean.hashCode(this.isSubscriber) + ((Boolean.hashCode(this.isFree) + (Long.hashCode(this.durationMinutes) * 31)) * 31)) * 31, 31)) * 31, 31, this.summary);
    }

    public final String toString() {
        // The text form starts with "Result(" rather than the class name.
        return "Result(durationMinutes=" + this.durationMinutes + ", isFree=" + this.isFree + ", isSubscriber=" + this.isSubscriber + ", feeKurus=" + this.feeKurus + ", fullDays=" + this.fullDays + ", summary=" + this.summary + ", clockTampered=" + this.clockTampered + ")";
    }
}
