/*
 * Pairs a plate string with an integer cost, giving equality, hashing and text output over both
 * fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Hit {
    public final String plate;
    public final int cost;

    public Hit(int cost, String plate) {
        this.plate = plate;
        this.cost = cost;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Hit)) {
            return false;
        }
        Hit hit = (Hit) obj;
        return Intrinsics.areEqual(this.plate, hit.plate) && this.cost == hit.cost;
    }

    @Override
    public final int hashCode() {
        // The plate hash is multiplied by 31 and the cost hash added. plate must be non-null here,
        // although equals accepts null plates.
        return Integer.hashCode(this.cost) + (this.plate.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Hit(plate=" + this.plate + ", cost=" + this.cost + ")";
    }
}
