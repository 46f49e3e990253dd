package util;

import app.ui.DataSnapshot;
import app.util.VehicleStats;

import kotlin.Triple;

/** The tab counts of the "inside now" screen. */
public final class GuestEntryAction {
    private GuestEntryAction() {
    }

    /** (guests inside, service/courier inside, resident vehicles inside). */
    public static core.EntryKey countsFor(DataSnapshot snapshot) {
        Triple<Integer, Integer, Integer> counts = VehicleStats.summarize(snapshot);
        return new core.EntryKey(counts.getFirst(), counts.getSecond(), counts.getThird());
    }
}
