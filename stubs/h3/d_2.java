// Stands for com.google.android.gms.common.Feature: an API feature's name and version.
package h3;

public final class d_2 {
    public final long version;
    public final String name;

    public d_2(long version, String name) {
        this.version = version;
        this.name = name;
    }
}
