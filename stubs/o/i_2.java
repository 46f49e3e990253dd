// Stands for camera2's CameraControlSessionCallback (b: its result listeners).
package o;

public final class i_2 {
    public final Object b = new java.util.HashSet();
}
