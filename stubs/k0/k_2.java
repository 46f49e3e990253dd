// Stands for CameraX's PreviewView (V: its surface request callback).
package k0;

public final class k_2 {
    public final k0.u_2 V = new k0.u_2();
}
