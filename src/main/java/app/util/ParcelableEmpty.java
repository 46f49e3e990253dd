/*
 * Parcels an object with no fields: writeToParcel opens an object header and closes it at once,
 * and CREATOR comes from ParcelCreatorFactory(2).
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.AbstractParcelModel;

public final class ParcelableEmpty extends AbstractParcelModel {
    public static final Parcelable.Creator<ParcelableEmpty> CREATOR = new ParcelCreatorFactory(2);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.finishObject(parcel, start);
    }
}
