// Stands for camera2's Camera2CameraControlImpl (r: next request id, x_3: capture callbacks, k: enableTorchInternal).
package o;

public final class k_2 {
    public final k0.c x_3 = new k0.c();
    long requestId;
    public boolean torch;

    public synchronized long r() { return ++requestId; }

    public void k(boolean on) { torch = on; }
}
