/*
 * Checks whether the REQUEST_AVAILABLE_CAPABILITIES array obtained for cameraId through deviceInfo
 * contains BACKWARD_COMPATIBLE.
 */
package app.util;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public abstract class CameraCapabilities {
    public static boolean isBackwardCompatible(String cameraId, p.e_2 deviceInfo) throws v.r0_2 {
        // Under Robolectric the build fingerprint is this literal string, so the check returns
        // true without querying any characteristics.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        try {
            int[] iArr = (int[]) deviceInfo.b(cameraId).a(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            if (iArr != null) {
                for (int i : iArr) {
                    // A missing capability array yields false.
                    if (i == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                        return true;
                    }
                }
            }
            return false;
        } catch (p.a_2 e) {
            // A p.a_2 failure is rethrown as v.r0_2 wrapping a v.p_2 built from it.
            throw new v.r0_2(new v.p_2(e));
        }
    }
}
