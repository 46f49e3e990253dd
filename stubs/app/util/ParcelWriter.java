// Stands for com.google.android.gms.common.internal.safeparcel.SafeParcelWriter: fields as (id, size) headers and values.
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ParcelWriter {
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) { parcel.writeInt(size << 16 | id); }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = beginObject(parcel, id);
        parcel.writeString(value);
        finishObject(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = beginObject(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObject(parcel, start);
    }

    /**
     * List.of throws NullPointerException on a null element, so a null entry fails here instead of
     * being written as 0, as SafeParcelWriter does.
     */
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values != null) writeTypedList(parcel, id, List.of(values), flags);
    }

    public static void writeTypedList(Parcel parcel, int id, List values, int flags) {
        if (values == null) return;
        int start = beginObject(parcel, id);
        parcel.writeInt(values.size());
        for (Object value : values) {
            if (value == null) {
                parcel.writeInt(0);
                continue;
            }
            int item = parcel.dataPosition();
            parcel.writeInt(1);
            ((Parcelable) value).writeToParcel(parcel, flags);
            finishObject(parcel, item + 4);
        }
        finishObject(parcel, start);
    }
}
