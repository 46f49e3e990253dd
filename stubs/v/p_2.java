// Stands for CameraX's CameraUnavailableException.
package v;

public final class p_2 extends Exception {
    public p_2(Throwable cause) { super(cause); }
}
