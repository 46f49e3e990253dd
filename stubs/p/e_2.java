// Stands for camera2's CameraManagerCompat (b = getCameraCharacteristicsCompat) over a CameraManager.
package p;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class e_2 {
    public final CameraManager manager;

    public e_2(CameraManager manager) { this.manager = manager; }

    /**
     * Builds a new wrapper on every call, unlike camera2's CameraManagerCompat, which caches one
     * per camera id.
     */
    public Characteristics b(String cameraId) throws a_2 {
        try {
            return new Characteristics(manager.getCameraCharacteristics(cameraId));
        } catch (CameraAccessException e) {
            throw new a_2(e);
        }
    }

    /** camera2's CameraCharacteristicsCompat (a = get). */
    public static final class Characteristics {
        public final CameraCharacteristics values;

        Characteristics(CameraCharacteristics values) { this.values = values; }

        public Object a(CameraCharacteristics.Key key) { return values.get(key); }
    }
}
