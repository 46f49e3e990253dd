/*
 * Encodes the allowed moves between record statuses as a map filled once in a static block, and
 * turns status codes into display labels and chip colours. allow builds each map entry.
 * statusLabel picks Turkish or English text through LocalizedText, and statusColor maps each code
 * to a UiStyles colour.
 */
package app.ui;

import app.util.LocalizedText;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Wash-flow statuses of a record: BEKLIYOR → YIKAMADA → KONTROL → HAZIR → TESLIM_EDILDI, one step
 * back allowed, IPTAL from any open status. Labels and chip colours for the screens.
 */
public final class VehicleStatus {
    /** Status → statuses it may move to through AppDatabase.updateStatus. */
    public static final Map statusMap = new HashMap();

    static {
        // TESLIM_EDILDI and IPTAL get no entry, so looking them up yields null: they are end
        // states with no further move.
        allow("BEKLIYOR", "YIKAMADA", "IPTAL");
        allow("YIKAMADA", "KONTROL", "BEKLIYOR", "IPTAL");
        allow("KONTROL", "HAZIR", "YIKAMADA", "IPTAL");
        allow("HAZIR", "TESLIM_EDILDI", "KONTROL", "IPTAL");
    }

    private static void allow(String from, String... to) {
        // LinkedHashSet keeps the order the targets are given in; for example, HAZIR lists
        // TESLIM_EDILDI, KONTROL, IPTAL in that order.
        Set set = new LinkedHashSet();
        for (String s : to) {
            set.add(s);
        }
        statusMap.put(from, set);
    }

    public static String statusLabel(String status) {
        // status must not be null, because a switch on a null String throws NullPointerException.
        // Unknown codes are returned unchanged.
        switch (status) {
            case "BEKLIYOR": return LocalizedText.pick("Bekliyor", "Waiting");
            case "YIKAMADA": return LocalizedText.pick("Yıkamada", "Washing");
            case "KONTROL": return LocalizedText.pick("Kontrolde", "Quality Check");
            case "HAZIR": return LocalizedText.pick("Hazır", "Ready");
            case "TESLIM_EDILDI": return LocalizedText.pick("Teslim Edildi", "Delivered");
            case "IPTAL": return LocalizedText.pick("İptal Edildi", "Cancelled");
            default: return status;
        }
    }

    public static int statusColor(String status) {
        switch (status) {
            case "BEKLIYOR": return UiStyles.amber;
            case "YIKAMADA": return UiStyles.linkBlue;
            case "KONTROL": return UiStyles.violet;
            case "HAZIR": return UiStyles.successGreen;
            case "IPTAL": return UiStyles.dangerRed;
            // TESLIM_EDILDI has no case here and shares mutedGray with unknown codes.
            default: return UiStyles.mutedGray;
        }
    }
}
