/*
 * One Comparator whose sort rule is picked by the kind passed to the constructor. compare casts
 * both arguments to the type that kind expects, so a list must only be sorted with a kind matching
 * its element type, or a ClassCastException follows. Cases that read val2 before val1 sort
 * descending, and cases that read val1 first sort ascending. Every comparison goes through
 * compareValues, which orders null before any non-null value.
 */
package app.ui;

import app.util.HashUtils;

import java.io.File;
import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class RecordComparator implements Comparator<Object> {
    public final int kind;

    public RecordComparator(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final int compare(Object val1, Object val2) {
        switch (this.kind) {
            case 0:
                // Newest file first. For modification times 200 and 100, compareValues(100, 200)
                // is negative, so the file modified at 200 sorts ahead.
                return ComparisonsKt.compareValues(((File) val2).lastModified(), ((File) val1).lastModified());
            case 1:
                return ComparisonsKt.compareValues(((PlateEntry) val2).owner, ((PlateEntry) val1).owner);
            case 2:
                return ComparisonsKt.compareValues(((GuestRecord) val2).entry, ((GuestRecord) val1).entry);
            case 3:
                return ComparisonsKt.compareValues(((GuestRecord) val2).entry, ((GuestRecord) val1).entry);
            case 4:
                return ComparisonsKt.compareValues(((GuestRecord) val2).entry, ((GuestRecord) val1).entry);
            case 5:
                // Cases 5 and 6 differ only in argument order: 5 puts the larger id first, while 6
                // and 7 put the smaller id first.
                return ComparisonsKt.compareValues(((VehicleRecord2) val2).id, ((VehicleRecord2) val1).id);
            case 6:
                return ComparisonsKt.compareValues(((VehicleRecord2) val1).id, ((VehicleRecord2) val2).id);
            case 7:
                return ComparisonsKt.compareValues(((VehicleRecord2) val1).id, ((VehicleRecord2) val2).id);
            case 8:
                // Sorts (guest, minutes) pairs by their Long second value, largest first.
                return ComparisonsKt.compareValues((Long) ((Pair) val2).getSecond(), (Long) ((Pair) val1).getSecond());
            case 9:
                return ComparisonsKt.compareValues(((VehicleRecord2) val1).id, ((VehicleRecord2) val2).id);
            case 10:
                return ComparisonsKt.compareValues(((PlateEvent) val2).id, ((PlateEvent) val1).id);
            case 11:
                return ComparisonsKt.compareValues(((GuestRecord) val1).entry, ((GuestRecord) val2).entry);
            case 12: {
                Resident resident = (Resident) val1;
                // The first resident's key is built through HashUtils, while the second's is the
                // plain concatenation of unit and plate. Ordering is ascending by that combined
                // text.
                String key = HashUtils.joinNames(resident.unit, resident.plate);
                Resident other = (Resident) val2;
                return ComparisonsKt.compareValues(key, other.unit + other.plate);
            }
            case 13:
                return ComparisonsKt.compareValues(((GuestRecord) val1).entry, ((GuestRecord) val2).entry);
            case 14:
                // Ascending by top, so the box with the smaller top value comes first.
                return ComparisonsKt.compareValues(((TextBox) val1).top, ((TextBox) val2).top);
            case 15:
                // Descending by id, so the highest id comes first.
                return ComparisonsKt.compareValues(((ShiftRecord) val2).id, ((ShiftRecord) val1).id);
            case 16:
                return ComparisonsKt.compareValues(((ShiftRecord) val2).id, ((ShiftRecord) val1).id);
            case 17: {
                Resident resident = (Resident) val1;
                String key = HashUtils.joinNames(resident.unit, resident.plate);
                Resident other = (Resident) val2;
                return ComparisonsKt.compareValues(key, other.unit + other.plate);
            }
            default:
                // Covers kind 18 and any unlisted kind, so an unknown kind casts to GuestRecord and
                // sorts ascending by entry.
                return ComparisonsKt.compareValues(((GuestRecord) val1).entry, ((GuestRecord) val2).entry);
        }
    }
}
