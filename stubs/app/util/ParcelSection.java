// Stands for a SafeParcelable part that ML Kit's parcels carry as a field.
package app.util;

public abstract class ParcelSection extends app.parcel.AbstractParcelModel {
}
