/*
 * Immutable notice with a code, title, value, optional subtitle and cancel flag; the constructor's
 * flags fill in defaults.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Notice {

    public final int code;
    public final String value;
    public final String subtitle;
    public final String title;
    public final boolean cancelable;

    // Bits in flags select default values for code, value and subtitle, and clear cancelable.
    public Notice(int code, int flags, String title, String value, String subtitle) {
        code = (flags & 2) != 0 ? 0x4001 : code;
        value = (flags & 4) != 0 ? "" : value;
        Intrinsics.checkNotNullParameter(value, "value");
        String resolvedSubtitle = (flags & 8) != 0 ? null : subtitle;
        // Example: flags 6 gives code 0x4001 and an empty value, keeps the given subtitle, and
        // leaves cancelable true.
        boolean isCancelable = (flags & 16) == 0;
        this.title = title;
        this.code = code;
        this.value = value;
        this.subtitle = resolvedSubtitle;
        this.cancelable = isCancelable;
    }
}
