// Stands for camera2's CaptureSession.
package o;

public final class t0_2 {
}
