// Stands for camera2's SynchronizedCaptureSession (o: lock, p: deferrable surfaces; m: is open, l: debug log).
package o;

public final class b1_2 {
    public final Object o = new Object();
    public java.util.ArrayList p;
    public boolean open;

    public boolean m() { return open; }

    public void l(String message) { android.util.Log.d("SyncCaptureSessionImpl", message); }
}
