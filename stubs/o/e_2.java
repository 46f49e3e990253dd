// Stands for a camera2 lambda: the resolver of a request's future.
package o;

public final class e_2 {
    public final o.k_2 control;
    public final long requestId;

    public e_2(o.k_2 control, long requestId) { this.control = control; this.requestId = requestId; }
}
