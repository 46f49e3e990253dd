// Alias of SafeParcelWriter (R8 names f/c/b/e/h/g): shares ParcelWriter.
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public final class qd extends ParcelWriter {
    public static int f(Parcel parcel, int id) { return beginObject(parcel, id); }
    public static void c(Parcel parcel, int id, String value) { writeString(parcel, id, value); }
    public static void b(Parcel parcel, int id, Parcelable value, int flags) { writeParcelable(parcel, id, value, flags); }
    public static void e(Parcel parcel, int id, List values) { writeTypedList(parcel, id, values, 0); }
    public static void h(Parcel parcel, int id, int size) { writeHeader(parcel, id, size); }
    public static void g(Parcel parcel, int start) { finishObject(parcel, start); }
}
