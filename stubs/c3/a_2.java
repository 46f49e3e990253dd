// Stands for CameraX's CameraControl.OperationCanceledException.
package c3;

public final class a_2 extends Exception {
    public a_2(String message) { super(message); }
}
