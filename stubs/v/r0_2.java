// Stands for CameraX's InitializationException.
package v;

public final class r0_2 extends Exception {
    public r0_2(Throwable cause) { super(cause); }
}
