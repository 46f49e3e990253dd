package ui;

import app.ui.ParkingUtils;

/** The site store and its dialogs (app.ui.ParkingUtils) under the name the site list screen uses. */
public final class FormDialogs extends ParkingUtils {
    public static final FormDialogs siteHub = new FormDialogs();
}
