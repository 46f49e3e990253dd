// Stands for CameraX's FutureCallback of a linked output (kind 5: the consumer's surface output).
package app.work;

public final class Callback {
    public final Object owner;
    public final Object edge;
    public final boolean flag;
    public final int kind;
    public Object output;

    public Callback(Object owner, Object edge, boolean flag, int kind) {
        this.owner = owner;
        this.edge = edge;
        this.flag = flag;
        this.kind = kind;
    }

    public void onSuccess(Object result) { output = result; }

    public void onFailure(Throwable error) { android.util.Log.w("SurfaceProcessorNode", "Failed to link output", error); }
}
