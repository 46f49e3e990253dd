// Stands for camera2's CaptureResultListener (b: true once done).
package o;

public interface j_2 {
    boolean b(android.hardware.camera2.TotalCaptureResult result);
}
