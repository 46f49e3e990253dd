package util;

import app.ui.GuestRecord;

/** The one-line details of a guest card. */
public final class ConfirmAction {
    private ConfirmAction() {
    }

    /** Visitor, person visited, company, vehicle type, trailer, waybill and weights that are set, joined by " · "; "" when none. */
    public static String summaryFor(GuestRecord g) {
        StringBuilder b = new StringBuilder();
        for (String part : new String[]{g.visitor, g.visitedOwner, g.visitedPhone, g.company, g.vehicleType, g.trailer, g.waybill, g.note}) {
            if (part != null && !part.trim().isEmpty()) {
                b.append(b.length() > 0 ? " · " : "").append(part.trim());
            }
        }
        if (g.scaleIn >= 0) {
            b.append(b.length() > 0 ? " · " : "").append("⚖ ").append(Math.round(g.scaleIn)).append(" kg");
        }
        if (g.scaleOut >= 0) {
            b.append(g.scaleIn >= 0 ? " → " : (b.length() > 0 ? " · " : "") + "⚖ → ").append(Math.round(g.scaleOut)).append(" kg");
        }
        return b.toString();
    }
}
