// Stands for a CameraX lambda that takes a request's transformation info.
package androidx.camera.lifecycle;

public final class c implements a1.a_2 {
    public final Object processor;
    public final int kind;
    public final v.i1_2 request;
    public Object info;

    public c(Object processor, int kind, v.i1_2 request) { this.processor = processor; this.kind = kind; this.request = request; }

    @Override public void accept(Object info) { this.info = info; }
}
