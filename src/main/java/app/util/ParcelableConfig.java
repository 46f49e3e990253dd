/*
 * Carries a configuration record and writes it to a Parcel as one object of tagged fields. The
 * record has three sections, an item array, two strings, a float and four integer-like values.
 * writeToParcel opens the object, writes each field under its own ID from 2 to 12, and closes the
 * object with the start position it was given.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.AbstractParcelModel;

public final class ParcelableConfig extends AbstractParcelModel {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ParcelCreatorFactory(1);
    public final ParcelSection first;
    public final ParcelSection second;
    public final ParcelSection third;
    public final String title;
    public final String subtitle;
    public final int count;
    public final boolean enabled;
    public final int priority;
    public final int level;
    public final float scale;
    public final ParcelItem[] items;

    /**
     * Parameter order differs from field order: items comes first, and scale sits between title
     * and subtitle.
     */
    public ParcelableConfig(ParcelItem[] items, ParcelSection first, ParcelSection second, ParcelSection third,
                            String title, float scale, String subtitle, int count,
                            boolean enabled, int priority, int level) {
        this.items = items;
        this.first = first;
        this.second = second;
        this.third = third;
        this.title = title;
        this.scale = scale;
        this.subtitle = subtitle;
        this.count = count;
        this.enabled = enabled;
        this.priority = priority;
        this.level = level;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is handed back to finishObject once every field is written.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeTypedArray(parcel, 2, items, flags);
        ParcelWriter.writeParcelable(parcel, 3, first, flags);
        ParcelWriter.writeParcelable(parcel, 4, second, flags);
        ParcelWriter.writeParcelable(parcel, 5, third, flags);
        ParcelWriter.writeString(parcel, 6, title);
        // Each fixed-width value gets a header with its ID and size 4 before the raw write. This
        // float and the count, enabled, priority and level values each take one.
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeFloat(scale);
        ParcelWriter.writeString(parcel, 8, subtitle);
        ParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(count);
        ParcelWriter.writeHeader(parcel, 10, 4);
        // The boolean is written as the int 1 or 0.
        parcel.writeInt(enabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 11, 4);
        parcel.writeInt(priority);
        ParcelWriter.writeHeader(parcel, 12, 4);
        parcel.writeInt(level);
        ParcelWriter.finishObject(parcel, start);
    }
}
