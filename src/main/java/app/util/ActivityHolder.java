package app.util;

import kotlin.jvm.functions.Function2;

/** Hands the plate-read callback to ScanActivity: set before it starts, called with (plate, Boolean) on a read. */
public final class ActivityHolder {
    public static volatile Function2 listener;
}
