/*
 * Formats millisecond timestamps with fixed patterns in the default time zone, using Locale.US so
 * digits stay ASCII. Each call builds a new SimpleDateFormat, since that class must not be shared
 * across threads unguarded. The duration methods pass minutes on to DurationFormat.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times for screens, receipts and messages; durations are DurationFormat's. */
public final class TimeFormat {
    /** "25.03.2025 14:05". */
    public static String formatDateTime(long ms) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(ms));
    }

    /**
     * format and formatClock are aliases with the same output as their targets.
     */
    public static String format(long ms) {
        return formatDateTime(ms);
    }

    /** "14:05". */
    public static String formatTime(long ms) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(ms));
    }

    public static String formatClock(long ms) {
        return formatTime(ms);
    }

    /** "1 sa 30 dk" / "1 h 30 min". */
    public static String formatDuration(long minutes) {
        return DurationFormat.format(minutes);
    }

    public static String formatMinutes(long minutes) {
        return DurationFormat.format(minutes);
    }
}
