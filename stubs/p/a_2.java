// Stands for camera2's CameraAccessExceptionCompat.
package p;

public final class a_2 extends Exception {
    public a_2(Throwable cause) { super(cause); }
}
