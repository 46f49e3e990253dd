/*
 * Turns a minute count into short text: hours and minutes below one day, or days and hours from 24
 * hours up. The sign is dropped, so -90 and 90 give the same text.
 */
package app.util;

public abstract class DurationFormat {
    public static String format(long totalMinutes) {
        long abs = Math.abs(totalMinutes);
        long minutesPerHour = 60;
        long hours = abs / minutesPerHour;
        long minutes = abs % minutesPerHour;
        // Example: 90 gives 1 hour and 30 minutes, so the text is 1, the hour label, 30 and the
        // minute label; the minutes part is left out when it is zero.
        if (hours < 24) {
            if (hours > 0) {
                String format = hours + " " + LocalizedText.localize("sa", "h");
                if (minutes > 0) {
                    format = format + " " + minutes + " " + LocalizedText.localize("dk", "min");
                }
                return format;
            }
            // Below one hour, 0 included, only the minutes and their label are shown.
            return minutes + " " + LocalizedText.localize("dk", "min");
        }
        long hoursPerDay = 24;
        long days = hours / hoursPerDay;
        // Example: 1530 minutes is 25 hours, giving 1 day and 1 remaining hour; the leftover 30
        // minutes are dropped at this scale.
        String format2 = days + " " + LocalizedText.localize("gün", "d");
        long remainingHours = hours % hoursPerDay;
        if (remainingHours > 0) {
            format2 = format2 + " " + remainingHours + " " + LocalizedText.localize("sa", "h");
        }
        return format2;
    }
}
