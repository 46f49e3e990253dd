/*
 * Immutable value holding a plate string, a fuzzy flag and an integer cost; equals, hashCode and
 * toString all use these three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ExtractionResult {
    public final String plate;
    public final boolean fuzzy;
    public final int cost;

    /**
     * The parameter order (cost, plate, fuzzy) differs from the field order, so callers must pass
     * cost first.
     */
    public ExtractionResult(int cost, String plate, boolean fuzzy) {
        this.plate = plate;
        this.fuzzy = fuzzy;
        this.cost = cost;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ExtractionResult)) {
            return false;
        }

        ExtractionResult other = (ExtractionResult) obj;
        if (!Intrinsics.areEqual(this.plate, other.plate)) {
            return false;
        }

        if (this.fuzzy != other.fuzzy) {
            return false;
        }

        return this.cost == other.cost;
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with the usual multiply-by-31 scheme; plate must be non-null
        // here, while equals accepts null plates.
        int h = this.plate.hashCode();
        h = h * 31 + Boolean.hashCode(this.fuzzy);
        h = h * 31 + Integer.hashCode(this.cost);
        return h;
    }

    @Override
    public final String toString() {
        // The fuzzy field is printed under the label isFuzzy.
        return "ExtractionResult(plate=" + this.plate + ", isFuzzy=" + this.fuzzy + ", cost=" + this.cost + ")";
    }
}
