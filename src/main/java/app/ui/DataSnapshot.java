/*
 * Holds one snapshot of resident, guest and blacklist lists tagged with a generation time, with
 * value-style equality, hashing and text over all four fields. copy builds a new snapshot where a
 * bit mask picks, field by field, the source's value or a supplied one; nothing is changed in
 * place.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DataSnapshot {

    public final String generatedAt;
    public final List residents;
    public final List guests;
    public final List blacklist;

    /**
     * Only generatedAt is null-checked here; the lists are stored as given, and hashCode needs all
     * three lists to be non-null.
     */
    public DataSnapshot(String generatedAt, List residents, List guests, List blacklist) {
        Intrinsics.checkNotNullParameter(generatedAt, "generatedAt");
        this.generatedAt = generatedAt;
        this.residents = residents;
        this.guests = guests;
        this.blacklist = blacklist;
    }

    // Copies source; each set bit in mask keeps the source's value instead of the given one.
    public static DataSnapshot copy(DataSnapshot source, String generatedAt, List residents, List guests, ArrayList blacklist, int mask) {
        // Example: mask 5 (bits 1 and 4) keeps source.generatedAt and source.guests, and takes the
        // given residents and blacklist.
        if ((mask & 1) != 0) {
            generatedAt = source.generatedAt;
        }
        List newResidents = (mask & 2) != 0 ? source.residents : residents;
        List newGuests = (mask & 4) != 0 ? source.guests : guests;
        List newBlacklist = (mask & 8) != 0 ? source.blacklist : blacklist;
        return new DataSnapshot(generatedAt, newResidents, newGuests, newBlacklist);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataSnapshot)) {
            return false;
        }
        DataSnapshot data = (DataSnapshot) obj;
        return Intrinsics.areEqual(this.generatedAt, data.generatedAt) && Intrinsics.areEqual(this.residents, data.residents) && Intrinsics.areEqual(this.guests, data.guests) && Intrinsics.areEqual(this.blacklist, data.blacklist);
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order with a multiply by 31 between them, so snapshots that
        // equals calls equal hash alike.
        int withResidents = (this.residents.hashCode() + this.generatedAt.hashCode() * 31) * 31;
        int withGuests = (this.guests.hashCode() + withResidents) * 31;
        return this.blacklist.hashCode() + withGuests;
    }

    @Override
    public final String toString() {
        return "Data(generatedAt=" + this.generatedAt + ", residents=" + this.residents + ", guests=" + this.guests + ", blacklist=" + this.blacklist + ")";
    }
}
