// Stands for a holder whose L is a CameraX PreviewView.
package g3;

public final class i_2 {
    public Object L;
}
