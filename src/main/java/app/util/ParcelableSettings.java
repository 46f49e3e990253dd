/*
 * Writes a settings record to a Parcel as one tagged object. The strings id, name, email and token
 * go under IDs 1, 2, 3 and 6, and enabled, version and active go as ints under IDs 4, 5 and 7.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.AbstractParcelModel;

public final class ParcelableSettings extends AbstractParcelModel {
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelCreatorFactory(9);
    public final String id;
    public final String name;
    public final String email;
    public final String token;
    public final int version;
    public final boolean enabled;
    public final boolean active;

    /**
     * The constructor takes enabled before version and token before active, which differs from the
     * field order.
     */
    public ParcelableSettings(String id, String name, String email, boolean enabled, int version, String token, boolean active) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.token = token;
        this.version = version;
        this.enabled = enabled;
        this.active = active;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, id);
        ParcelWriter.writeString(parcel, 2, name);
        ParcelWriter.writeString(parcel, 3, email);
        ParcelWriter.writeHeader(parcel, 4, 4);
        // Each boolean goes out as the int 1 or 0, after a header of size 4.
        parcel.writeInt(enabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(version);
        ParcelWriter.writeString(parcel, 6, token);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(active ? 1 : 0);
        ParcelWriter.finishObject(parcel, start);
    }
}
