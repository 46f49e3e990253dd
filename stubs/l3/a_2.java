// Alias of AbstractSafeParcelable: shares app.parcel.AbstractParcelModel.
package l3;

public abstract class a_2 extends app.parcel.AbstractParcelModel {
}
