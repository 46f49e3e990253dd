// Stands for a SafeParcelable item that ML Kit's parcels carry in typed arrays.
package app.util;

public abstract class ParcelItem extends app.parcel.AbstractParcelModel {
}
