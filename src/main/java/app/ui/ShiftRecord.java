/*
 * Holds one shift's data as immutable fields: id, start and end times, handover and note text,
 * three int counters or codes, and plate, summary and extra strings. Only handover, note and
 * summary are checked for null in the constructor, so plate and extra may be null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ShiftRecord {

    public final long id;

    public final long startTime;

    public final long endTime;

    public final String handover;

    public final String note;

    public final int status;

    public final int count;

    public final int flags;

    public final String plate;

    public final String summary;

    public final String extra;

    /**
     * Fails at once with a null-parameter exception if handover, note or summary is null.
     */
    public ShiftRecord(long id, long startTime, long endTime, String handover, String note, int status, int count, int flags, String plate, String summary, String extra) {
        Intrinsics.checkNotNullParameter(handover, "handover");
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(summary, "summary");

        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.handover = handover;
        this.note = note;
        this.status = status;
        this.count = count;
        this.flags = flags;
        this.plate = plate;
        this.summary = summary;
        this.extra = extra;
    }
}
