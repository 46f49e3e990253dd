/*
 * Immutable value holding a license status, a key mask and four timestamps, with value-based
 * equality, hashing and a readable string form. Two states are equal only when every field
 * matches. keyMask may be null, but status is dereferenced in hashCode and so must be non-null.
 */
package app.ui;

import app.util.HashUtils;

public final class LicenseState {

    public final String status;
    public final long firstSeen;
    public final long trialEnd;
    public final long serverNow;
    public final long exp;
    public final String keyMask;

    public LicenseState(long firstSeen, long trialEnd, long serverNow, long exp, String status, String keyMask) {
        this.status = status;
        this.firstSeen = firstSeen;
        this.trialEnd = trialEnd;
        this.serverNow = serverNow;
        this.exp = exp;
        this.keyMask = keyMask;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LicenseState)) return false;
        LicenseState o = (LicenseState) other;
        if (!r5.g_2.a(status, o.status)) return false;
        if (firstSeen != o.firstSeen) return false;
        if (trialEnd != o.trialEnd) return false;
        if (serverNow != o.serverNow) return false;
        if (exp != o.exp) return false;
        return r5.g_2.a(keyMask, o.keyMask);
    }

    @Override
    public final int hashCode() {
        // Folds status and then each long field in declaration order, passing 31 at every step;
        // the keyMask hash is added last, with null adding 0.
        int r = HashUtils.combineLong(exp, HashUtils.combineLong(serverNow, HashUtils.combineLong(trialEnd, HashUtils.combineLong(firstSeen, status.hashCode() * 31, 31), 31), 31), 31);
        return r + (keyMask == null ? 0 : keyMask.hashCode());
    }

    @Override
    public final String toString() {
        // Produces text such as "State(status=..., firstSeen=..., ..., keyMask=...)", which uses
        // the name State rather than the class name.
        StringBuilder sb = new StringBuilder("State(status=");
        sb.append(status).append(", firstSeen=").append(firstSeen).append(", trialEnd=").append(trialEnd)
          .append(", serverNow=").append(serverNow).append(", exp=").append(exp).append(", keyMask=");
        return HashUtils.finish(sb, keyMask, ")");
    }
}
