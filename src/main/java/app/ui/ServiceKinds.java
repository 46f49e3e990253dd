package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.util.CollectionUtils;

import java.util.Locale;
import java.util.Set;

public abstract class ServiceKinds {

    /**
     * Entries are lowercase Turkish and English labels, with and without Turkish letters, because
     * classifyKind looks up exact strings.
     */
    public static final Set<String> serviceKinds = CollectionUtils.setOf(new String[]{
            "servis/usta", "service", "kurye", "courier", "servis",
            "nakil taşıtı", "nakil tasiti", "nakil aracı", "nakil araci", "transport vehicle"});

    public static boolean isHistoryVisible(AppCompatActivity activity, String group) {
        r5.g_2.e(group, "group");
        if (group.equals("owner")) {
            return activity.getSharedPreferences("ayarlar", 0).getBoolean("gecmis_malik", false);
        }
        // Owner history defaults to hidden, while service and guest history default to shown. Any
        // unknown group reads the guest setting.
        if (group.equals("service")) {
            return activity.getSharedPreferences("ayarlar", 0).getBoolean("gecmis_servis", true);
        }
        return activity.getSharedPreferences("ayarlar", 0).getBoolean("gecmis_misafir", true);
    }

    public static String classifyKind(String kind) {
        r5.g_2.e(kind, "kind");
        // Lowercasing uses Turkish rules, and also locale-neutral rules, for the exact lookup.
        String lower = y5.h_2.J(kind).toString().toLowerCase(new Locale("tr"));
        r5.g_2.d(lower, "toLowerCase(...)");
        return serviceKinds.contains(lower)
                || serviceKinds.contains(y5.h_2.J(kind).toString().toLowerCase(Locale.ROOT))
                ? "service" : "guest";
    }
}
