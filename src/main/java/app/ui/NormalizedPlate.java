/*
 * Pairs a plate string with an integer cost as an immutable value; equality, hash and text are
 * built from both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NormalizedPlate {

    public final String plate;
    public final int cost;

    /**
     * The constructor takes cost first, the reverse of field and toString order; the parameter
     * types differ, so swapped arguments do not compile.
     */
    public NormalizedPlate(int cost, String plate) {
        this.plate = plate;
        this.cost = cost;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalizedPlate)) {
            return false;
        }
        NormalizedPlate promoInfo = (NormalizedPlate) obj;
        return Intrinsics.areEqual(this.plate, promoInfo.plate) && this.cost == promoInfo.cost;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.cost) + (this.plate.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "NormalizedPlate(plate=" + this.plate + ", cost=" + this.cost + ")";
    }
}
