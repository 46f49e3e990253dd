/*
 * An immutable value describing one app version: its code numbers, name, download link, SHA-256
 * text and notes. equals and hashCode both use all six fields, so two records with the same values
 * are equal and hash alike. toString prints them under the label "Info".
 */
package app.ui;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VersionInfo {
    public final long code;
    public final String name;
    public final long minCode;
    public final String url;
    public final String sha256;
    public final String notes;

    public VersionInfo(long code, String name, long minCode, String url, String sha256, String notes) {
        this.code = code;
        this.name = name;
        this.minCode = minCode;
        this.url = url;
        this.sha256 = sha256;
        this.notes = notes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VersionInfo)) return false;
        VersionInfo i = (VersionInfo) other;
        // The codes compare with !=, and the strings with areEqual, which treats two nulls as
        // equal.
        if (this.code != i.code) return false;
        if (!Intrinsics.areEqual(this.name, i.name)) return false;
        if (this.minCode != i.minCode) return false;
        if (!Intrinsics.areEqual(this.url, i.url)) return false;
        if (!Intrinsics.areEqual(this.sha256, i.sha256)) return false;
        if (!Intrinsics.areEqual(this.notes, i.notes)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the code's hash times 31 and mixes in name, minCode, url and sha256
        // in that order; notes is added last without a multiplier.
        int hash = HashUtils.mixHash(Long.hashCode(this.code) * 31, 31, this.name);
        int hash1 = HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixLongHash(this.minCode, hash, 31), 31, this.url), 31, this.sha256);
        return this.notes.hashCode() + hash1;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Info(code=");
        sb2.append(this.code);
        sb2.append(", name=");
        sb2.append(this.name);
        sb2.append(", minCode=");
        sb2.append(this.minCode);
        sb2.append(", url=");
        // HashUtils writes url, sha256 and the ", notes=" label, and appendAndClose adds notes and
        // the closing bracket.
        HashUtils.appendFields(sb2, this.url, ", sha256=", this.sha256, ", notes=");
        return HashUtils.appendAndClose(sb2, this.notes, ")");
    }
}
