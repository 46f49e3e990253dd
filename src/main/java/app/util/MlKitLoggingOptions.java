/*
 * A value object keyed by libraryName alone: equals compares only that name, and hashCode mixes
 * its hash with fixed constants, so equal names always hash alike.
 */
package app.util;

public final class MlKitLoggingOptions {
    public final String libraryName;

    public MlKitLoggingOptions(String str) {
        this.libraryName = str;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof MlKitLoggingOptions) && this.libraryName.equals(((MlKitLoggingOptions) obj).libraryName);
    }

    public final int hashCode() {
        return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ 1231) * 1000003 ^ 1;
    }

    /**
     * The other two settings are fixed text, not fields.
     */
    public final String toString() {
        return HashUtils.concatTo(new StringBuilder("MLKitLoggingOptions{libraryName="), this.libraryName, ", enableFirelog=true, firelogEventType=1}");
    }
}
