/*
 * Rebuilds a parcel model from an Intent extra stored as raw bytes, and returns null when the key
 * holds no byte array.
 */
package app.util;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import app.common.Guards;
import app.parcel.ParcelModel;

public abstract class ParcelableExtras {
    public static ParcelModel readParcelableExtra(Intent intent, String key, Parcelable.Creator creator) {
        byte[] byteArrayExtra = intent.getByteArrayExtra(key);
        if (byteArrayExtra == null) {
            return null;
        }
        Guards.requireNonNull(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.length);
        // unmarshall leaves the position at the end of the data, so it is reset to 0 before the
        // creator reads.
        parcel.setDataPosition(0);
        ParcelModel result = (ParcelModel) creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }
}
