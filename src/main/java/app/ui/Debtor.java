/*
 * Immutable value holder for one customer's totals: an id, a name, a phone, a long balance and a
 * lastTime value. equals, hashCode and toString cover the same five fields, so equal instances
 * always hash alike.
 */
package app.ui;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Debtor {
    public final long balanceKurus;
    public final long customerId;
    public final long lastTime;
    public final String name;
    public final String phone;

    /**
     * The constructor's arguments are in a different order from the field declarations:
     * customerId, name, phone, balanceKurus, then lastTime.
     */
    public Debtor(long customerId, String name, String phone, long balanceKurus, long lastTime) {
        this.customerId = customerId;
        this.name = name;
        this.phone = phone;
        this.balanceKurus = balanceKurus;
        this.lastTime = lastTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Debtor)) {
            return false;
        }
        Debtor other = (Debtor) o;
        if (customerId != other.customerId) {
            return false;
        }
        // Name and phone are compared null-safely, so two null names count as equal.
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(phone, other.phone)) {
            return false;
        }
        if (balanceKurus != other.balanceKurus) {
            return false;
        }
        return lastTime == other.lastTime;
    }

    @Override
    public final int hashCode() {
        // Seeds with customerId's hash times 31, then folds in name, then phone, then
        // balanceKurus. lastTime's hash is added last, without a final multiply.
        int withStrings = HashUtils.mixString(HashUtils.mixString(Long.hashCode(customerId) * 31, 31, name), 31, phone);
        int withBalance = HashUtils.mixLong(balanceKurus, withStrings, 31);
        return Long.hashCode(lastTime) + withBalance;
    }

    @Override
    public final String toString() {
        return "Debtor(customerId=" + customerId + ", name=" + name + ", phone=" + phone + ", balanceKurus=" + balanceKurus
                + ", lastTime=" + lastTime + ")";
    }
}
