// Stands for CameraX's UseCaseAttachState.UseCaseAttachInfo (e: attached, f: active).
package x;

public final class a2_2 {
    public boolean e;
    public boolean f;
}
