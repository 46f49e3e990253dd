package app.ui;

/** The photo-file helpers of ParkingUtils under the name the check-in screen uses. */
public final class PhotoUtils extends ParkingUtils {
}
