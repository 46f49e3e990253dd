/*
 * Holds one customer: id, name, phone, a note, a message-consent flag and a creation time, all
 * final and set once in the constructor. Equality, hashing and the text form all walk these six
 * fields in the same order.
 */
package app.ui;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Customer {
    public final long id;
    public final String name;
    public final String phone;
    public final String note;
    public final boolean messageConsent;
    public final long createdAt;

    public Customer(long id, String name, String phone,
                    String note, boolean messageConsent, long createdAt) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.note = note;
        this.messageConsent = messageConsent;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Customer)) {
            return false;
        }
        // The three strings are compared null-safely through Intrinsics.areEqual. The id, the
        // consent flag and the creation time are compared by value, and the first difference ends
        // the check.
        Customer other = (Customer) obj;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(phone, other.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(note, other.note)) {
            return false;
        }
        if (messageConsent != other.messageConsent) {
            return false;
        }
        return createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        int result = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(Long.hashCode(id) * 31, 31, name), 31, phone), 31, note);
        // Boolean.hashCode yields one of two fixed values, so the consent flag shifts the hash
        // before the final multiply by 31. createdAt is then added last without multiplying.
        result = (Boolean.hashCode(messageConsent) + result) * 31;
        return Long.hashCode(createdAt) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Customer(id=");
        builder.append(id);
        builder.append(", name=");
        builder.append(name);
        // Phone and note, each with its label, are appended through HashUtils between the name and
        // the consent flag.
        HashUtils.appendFields(builder, ", phone=", phone, ", note=", note);
        return builder.append(", messageConsent=").append(messageConsent).append(", createdAt=").append(createdAt).append(")").toString();
    }
}
