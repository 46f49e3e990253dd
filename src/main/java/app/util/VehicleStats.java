package app.util;

import app.ui.DataSnapshot;
import app.ui.GuestRecord;
import app.ui.Resident;
import app.ui.ServiceKinds;

import kotlin.Triple;

/** Counts of who is inside for the gate home button. */
public final class VehicleStats {
    private VehicleStats() {
    }

    /** (guests inside, service/courier inside, resident vehicles inside); zeros for no snapshot. */
    public static Triple<Integer, Integer, Integer> summarize(DataSnapshot snapshot) {
        int guests = 0;
        int service = 0;
        int owners = 0;
        if (snapshot != null) {
            for (Object o : snapshot.guests) {
                GuestRecord g = (GuestRecord) o;
                if (g.inside) {
                    if (ServiceKinds.classifyKind(g.kind).equals("service")) {
                        service++;
                    } else {
                        guests++;
                    }
                }
            }
            for (Object o : snapshot.residents) {
                if (((Resident) o).inside) {
                    owners++;
                }
            }
        }
        return new Triple<>(guests, service, owners);
    }
}
