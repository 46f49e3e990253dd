package app.ui;

/** Another name of the site store (ParkingUtils) used by the gate check. */
public final class MarkUtil extends ParkingUtils {
    public static final MarkUtil INSTANCE = new MarkUtil();
}
