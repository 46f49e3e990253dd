// Stands for camera2's Camera2CameraImpl (g0: capture session, K: attach state, m0: camera-in-use flag, r0: internal state; I: closeCamera).
package o;

public final class v_2 {
    public o.t0_2 g0;
    public boolean m0;
    public int r0;
    public final x.b2_2 K = new x.b2_2();

    public static String w(o.t0_2 session) { return "CaptureSession@" + Integer.toHexString(System.identityHashCode(session)); }

    public void t(String message, Throwable error) { android.util.Log.d("Camera2CameraImpl", message, error); }

    /** updateCaptureSessionConfig: nothing to update without a session. */
    public void K() {
    }

    public void I(boolean abortInFlightCaptures) { r0 = abortInFlightCaptures ? 7 : 6; }
}
