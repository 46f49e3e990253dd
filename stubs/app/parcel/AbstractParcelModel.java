// Stands for com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable.
package app.parcel;

public abstract class AbstractParcelModel implements ParcelModel {
    @Override
    public final int describeContents() { return 0; }
}
