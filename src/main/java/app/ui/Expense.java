/*
 * Immutable value record for one expense, with its amount held in kuruş as a long, plus
 * value-based equality, hashing and a readable text form over all six fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import app.util.HashUtils;

public final class Expense {
    public final long id;
    public final String category;
    public final long amountKurus;
    public final String description;
    public final String paymentType;
    public final long time;

    public Expense(long id, String category, long amountKurus, String description, String paymentType, long time) {
        this.id = id;
        this.category = category;
        this.amountKurus = amountKurus;
        this.description = description;
        this.paymentType = paymentType;
        this.time = time;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Expense) {
                Expense expense = (Expense) obj;
                // Two expenses are equal only when every field matches, id and time included; the
                // strings are compared with null-aware equality.
                if (this.id == expense.id && Intrinsics.areEqual(this.category, expense.category) && this.amountKurus == expense.amountKurus && Intrinsics.areEqual(this.description, expense.description) && Intrinsics.areEqual(this.paymentType, expense.paymentType) && this.time == expense.time) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash follows the usual multiply-by-31 chain over the fields in declaration order,
        // with helper calls folding in each string and the amount, so equal objects hash alike.
        return Long.hashCode(this.time) + HashUtils.hashString(HashUtils.hashString(HashUtils.hashLong(this.amountKurus, HashUtils.hashString(Long.hashCode(this.id) * 31, 31, this.category), 31), 31, this.description), 31, this.paymentType);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Expense(id=");
        sb.append(this.id);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", amountKurus=");
        sb.append(this.amountKurus);
        sb.append(", description=");
        // The helper appends the description, then the paymentType label and value, then the time
        // label, in that order.
        HashUtils.appendFields(sb, this.description, ", paymentType=", this.paymentType, ", time=");
        sb.append(this.time);
        sb.append(")");
        return sb.toString();
    }
}
