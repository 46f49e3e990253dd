/*
 * Converts camera and display rotations: one method combines two rotations in degrees, the other
 * maps a surface rotation constant from 0 to 3 to its degrees.
 */
package app.util;

public abstract class RotationUtil {
    public static int getRelativeImageRotation(int destRotationDegrees, int sourceRotationDegrees,
                               boolean isOppositeFacing) {
        int result;
        // Opposite facing subtracts and adds 360 to stay non-negative, so source 90 and dest 270
        // give 180; otherwise 90 + 270 wraps to 0. With inputs in 0 to 359 the result stays in
        // that range.
        if (isOppositeFacing) {
            result = (sourceRotationDegrees - destRotationDegrees + 360) % 360;
        } else {
            result = (sourceRotationDegrees + destRotationDegrees) % 360;
        }
        if (DebugLog.isLoggable(2, "CameraOrientationUtil")) {
            DebugLog.log("CameraOrientationUtil", "getRelativeImageRotation: destRotationDegrees=" + destRotationDegrees + ", sourceRotationDegrees=" + sourceRotationDegrees + ", isOppositeFacing=" + isOppositeFacing + ", result=" + result);
        }
        return result;
    }

    public static int surfaceRotationToDegrees(int surfaceRotation) {
        if (surfaceRotation == 0) {
            return 0;
        }
        if (surfaceRotation == 1) {
            return 90;
        }
        if (surfaceRotation == 2) {
            return 180;
        }
        if (surfaceRotation == 3) {
            return 270;
        }
        // Any other value throws; for example, 5 gives "Unsupported surface rotation: 5".
        throw new IllegalArgumentException(ClassBuilder.prefixedInt(surfaceRotation, "Unsupported surface rotation: "));
    }

}
