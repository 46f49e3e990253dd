package ui;

import app.ui.ParkingUtils;

/** The site store (app.ui.ParkingUtils) under the name the "inside now" screen uses. */
public final class DialogHelper extends ParkingUtils {
    public static final DialogHelper siteHub = new DialogHelper();
}
