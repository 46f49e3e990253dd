/*
 * Value type for one service's totals: a name, a count and an amount held in kurus as a long.
 * Equality, hashing and the text form use all three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceStat {
    public final int count;
    public final String serviceName;
    public final long totalKurus;

    /**
     * serviceName is not null-checked here, but hashCode dereferences it.
     */
    public ServiceStat(String serviceName, int i, long j) {
        this.serviceName = serviceName;
        this.count = i;
        this.totalKurus = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceStat)) {
            return false;
        }
        ServiceStat serviceStat = (ServiceStat) obj;
        return Intrinsics.areEqual(this.serviceName, serviceStat.serviceName) && this.count == serviceStat.count && this.totalKurus == serviceStat.totalKurus;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with the usual multiplier of 31. The long is folded by XORing its
        // high and low 32 bits, the same result Long.hashCode gives.
        int h = (Integer.hashCode(this.count) + (this.serviceName.hashCode() * 31)) * 31;
        long j = this.totalKurus;
        return h + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "ServiceStat(serviceName=" + this.serviceName + ", count=" + this.count + ", totalKurus=" + this.totalKurus + ")";
    }
}
