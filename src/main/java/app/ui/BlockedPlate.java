/*
 * Immutable pair of a plate string and the reason it is blocked. Equality, hashing and the text
 * form all use both fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class BlockedPlate {
    public final String plate;
    public final String reason;

    public BlockedPlate(String str, String str2) {
        // Only the reason is checked for null. A null reason fails here, before it can reach
        // hashCode.
        Intrinsics.checkNotNullParameter(str2, "reason");
        this.plate = str;
        this.reason = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlockedPlate)) {
            return false;
        }
        BlockedPlate blockedPlate = (BlockedPlate) obj;
        // Intrinsics.areEqual compares null-safely, so two instances with null plates and equal
        // reasons are equal.
        return Intrinsics.areEqual(this.plate, blockedPlate.plate) && Intrinsics.areEqual(this.reason, blockedPlate.reason);
    }

    @Override
    public final int hashCode() {
        // Reason is dereferenced here. A null plate passes the constructor and
        // hashes as zero here.
        return this.reason.hashCode() + ((this.plate == null ? 0 : this.plate.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return o.s_2.e("Blocked(plate=", this.plate, ", reason=", this.reason, ")");
    }
}
