/*
 * Static helpers that read per-group history visibility settings and sort a free-text vehicle kind
 * into the "service" or "guest" group.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ServiceKinds {

    public static final Set<String> serviceKinds = SetsKt.setOf(new String[]{
            "servis/usta", "service", "kurye", "courier", "servis",
            "nakil taşıtı", "nakil tasiti", "nakil aracı", "nakil araci", "transport vehicle"});

    /**
     * "owner" defaults to hidden, "service" to shown, and every other group, guests included, to
     * shown when the "ayarlar" preferences hold no value.
     */
    public static boolean isHistoryVisible(AppCompatActivity activity, String group) {
        Intrinsics.checkNotNullParameter(group, "group");
        if (group.equals("owner")) {
            return activity.getSharedPreferences("ayarlar", 0).getBoolean("gecmis_malik", false);
        }
        if (group.equals("service")) {
            return activity.getSharedPreferences("ayarlar", 0).getBoolean("gecmis_servis", true);
        }
        return activity.getSharedPreferences("ayarlar", 0).getBoolean("gecmis_misafir", true);
    }

    public static String classifyKind(String kind) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        // Lowercasing uses Turkish rules, and also locale-neutral rules, for the exact lookup.
        String lower = StringsKt.trim(kind).toString().toLowerCase(new Locale("tr"));
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        // For example, "NAKIL ARACI" lowercases under Turkish rules to "nakıl aracı", which is not
        // in the set, but under root rules to "nakil araci", which is. Anything unmatched counts
        // as "guest".
        return serviceKinds.contains(lower)
                || serviceKinds.contains(StringsKt.trim(kind).toString().toLowerCase(Locale.ROOT))
                ? "service" : "guest";
    }
}
