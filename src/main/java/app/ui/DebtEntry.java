/*
 * Immutable value holder for one ledger entry: an id, a customer id, an optional record id, a
 * time, an amount kept as a long, and three strings. equals, hashCode and toString all cover the
 * same eight fields. Entries built from identical values therefore compare and hash alike, so they
 * can be used as map or set keys.
 */
package app.ui;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

/** Veresiye defterindeki tek bir işlem kaydı. */
public final class DebtEntry {
    public final long id;
    public final long customerId;
    /**
     * Boxed so that it may be null.
     */
    public final Long recordId;
    public final long time;
    /**
     * The amount is held as a whole long, so sums and comparisons stay exact with no
     * floating-point rounding.
     */
    public final long amountKurus;
    public final String type;
    public final String paymentType;
    public final String note;

    public DebtEntry(long id, long customerId, Long recordId, long time, long amountKurus, String type, String paymentType, String note) {
        this.id = id;
        this.customerId = customerId;
        this.recordId = recordId;
        this.time = time;
        this.amountKurus = amountKurus;
        this.type = type;
        this.paymentType = paymentType;
        this.note = note;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DebtEntry)) {
            return false;
        }
        DebtEntry other = (DebtEntry) o;
        if (id != other.id) {
            return false;
        }
        if (customerId != other.customerId) {
            return false;
        }
        // areEqual is null-safe: two null record ids count as equal, and null never equals a
        // non-null id.
        if (!Intrinsics.areEqual(recordId, other.recordId)) {
            return false;
        }
        if (time != other.time) {
            return false;
        }
        if (amountKurus != other.amountKurus) {
            return false;
        }
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(paymentType, other.paymentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(note, other.note)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order that equals checks them, with the running value
        // multiplied by 31 between steps.
        int result = Long.hashCode(id) * 31;
        int withCustomer = HashUtils.mixLong(customerId, result, 31);
        Long recordId = this.recordId;
        // A null recordId adds 0, which is the same as a recordId of 0L. Those two entries hash
        // alike but are still unequal under equals.
        int withRecord = (withCustomer + (recordId == null ? 0 : recordId.hashCode())) * 31;
        int withTime = HashUtils.mixLong(time, withRecord, 31);
        int withStrings = HashUtils.mixString(HashUtils.mixString(HashUtils.mixLong(amountKurus, withTime, 31), 31, type), 31, paymentType);
        // The note hash is added last, with no multiply after it.
        return note.hashCode() + withStrings;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("DebtEntry(id=");
        builder.append(id);
        builder.append(", customerId=");
        builder.append(customerId);
        builder.append(", recordId=");
        builder.append(recordId);
        builder.append(", time=");
        builder.append(time);
        builder.append(", amountKurus=");
        builder.append(amountKurus);
        builder.append(", type=");
        builder.append(type);
        HashUtils.appendPairs(builder, ", paymentType=", paymentType, ", note=", note);
        return builder.append(")").toString();
    }
}
