/*
 * Holds remote version data: a numeric code, a name, a url, a SHA-256 string and notes. equals,
 * hashCode and toString each work field by field in that order.
 */
package app.ui;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

// Uzak sürüm bilgisi
public final class UpdateInfo {
    public final long code;
    public final String name;
    public final String url;
    /**
     * Stored as given; nothing here checks its format or compares it with any data.
     */
    public final String sha256;
    public final String notes;

    public UpdateInfo(long code, String name, String url, String sha256, String notes) {
        this.code = code;
        this.name = name;
        this.url = url;
        this.sha256 = sha256;
        this.notes = notes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        // The long code is compared first, then the four strings with null-safe
        // Intrinsics.areEqual, stopping at the first mismatch.
        UpdateInfo other = (UpdateInfo) obj;
        if (code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(url, other.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(sha256, other.sha256)) {
            return false;
        }
        if (!Intrinsics.areEqual(notes, other.notes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(Long.hashCode(code) * 31, 31, name), 31, url), 31, sha256);
        // notes is added last with no further multiply, closing the 31-based chain that starts
        // from the code.
        return notes.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The text form begins with "Info(" rather than the class name.
        StringBuilder builder = new StringBuilder("Info(code=");
        builder.append(code);
        builder.append(", name=");
        builder.append(name);
        HashUtils.appendFields(builder, ", url=", url, ", sha256=", sha256);
        return builder.append(", notes=").append(notes).append(")").toString();
    }
}
