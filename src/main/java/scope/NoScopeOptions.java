/*
 * Provides one shared option object with fixed equality and hashing. equals is true for the same
 * object, false for anything that is not a NoScopeOptions, and otherwise returns the combined
 * result of five s_2.h(null, null) checks. hashCode hashes a constant nine-element array of false
 * and null values, so every instance gives the same hash.
 */
package scope;

import java.util.Arrays;

import k3.s_2;

/** Hiçbir seçenek taşımayan tekil seçenek nesnesi. */
public final class NoScopeOptions implements i3.b_2 {

    public static final NoScopeOptions INSTANCE = new NoScopeOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof NoScopeOptions)) return false;

        return s_2.h(null, null) && s_2.h(null, null)
                && s_2.h(null, null) && s_2.h(null, null)
                && s_2.h(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{
                Boolean.FALSE, Boolean.FALSE,
                null, Boolean.FALSE, Boolean.FALSE,
                null, null, null, null
        });
    }
}
