// Stands for com.google.android.gms.common.internal.safeparcel.SafeParcelable.
package app.parcel;

import android.os.Parcelable;

public interface ParcelModel extends Parcelable {
}
