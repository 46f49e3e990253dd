// Stands for the SafeParcelable CREATORs of ML Kit's parcels (kind picks the class); this stand-in makes arrays but reads no parcels.
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) { this.kind = kind; }

    @Override
    public Object createFromParcel(Parcel in) { throw new UnsupportedOperationException("parcel kind " + kind); }

    @Override
    public Object[] newArray(int size) { return new Parcelable[size]; }
}
