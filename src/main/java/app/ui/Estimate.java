/*
 * Holds the result of an exit-time estimate: a source label, an expected exit instant in
 * milliseconds and the remaining minutes, where both Long values may be null. isOverdue reads only
 * the remaining minutes. The other methods give equality, hashing and a text form over the three
 * fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Çıkış tahmini sonucu. */
public final class Estimate {
    public final String source;
    public final Long expectedExitMs;
    public final Long remainingMin;

    public Estimate(String source, Long expectedExitMs, Long remainingMin) {
        this.source = source;
        this.expectedExitMs = expectedExitMs;
        this.remainingMin = remainingMin;
    }

    /** Tahmini çıkış zamanı geçtiyse true. */
    public final boolean isOverdue() {
        Long remainingMin = this.remainingMin;
        // A null value means there is no estimate, and it counts as not overdue. Zero minutes is
        // also not overdue; only a negative count such as -5 is.
        return remainingMin != null && remainingMin < 0L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Estimate)) {
            return false;
        }
        Estimate estimate = (Estimate) obj;
        return Intrinsics.areEqual(this.source, estimate.source)
                && Intrinsics.areEqual(this.expectedExitMs, estimate.expectedExitMs)
                && Intrinsics.areEqual(this.remainingMin, estimate.remainingMin);
    }

    @Override
    public final int hashCode() {
        // source is dereferenced directly, while each of the two Long fields adds 0 to the hash
        // when it is null.
        int hashCode = this.source.hashCode() * 31;
        Long exit = this.expectedExitMs;
        int hashCode2 = (hashCode + (exit == null ? 0 : exit.hashCode())) * 31;
        Long remaining = this.remainingMin;
        return hashCode2 + (remaining != null ? remaining.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Estimate(source=" + this.source + ", expectedExitMs=" + this.expectedExitMs + ", remainingMin=" + this.remainingMin + ")";
    }
}
