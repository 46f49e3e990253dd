package app.ui;

import java.util.List;

/** The visits of the site state (ParkingUtils.loadSiteData), one SiteEntry per guest record. */
public final class SiteData {
    public final List entries;

    public SiteData(List entries) {
        this.entries = entries;
    }
}
