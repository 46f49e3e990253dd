// Stands for CameraX's SurfaceOutput.Event of an output.
package v;

public final class h_2 {
    public final f0.n_2 output;

    public h_2(f0.n_2 output) { this.output = output; }
}
