/*
 * Exposes one shared c4.b_2 built with 0, and creates profile and email Scope objects when the
 * class loads.
 */
package scope;

import com.google.android.gms.common.api.Scope;

public abstract class ScopeConstants {

    public static final c4.b_2 DEFAULT = new c4.b_2(0);

    static {
        // İzin nesneleri oluşturulur ama saklanmaz.
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
