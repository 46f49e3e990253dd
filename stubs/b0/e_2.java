// Stands for a CameraX lambda that forgets a closed output surface of a processor.
package b0;

public final class e_2 implements a1.a_2 {
    public final Object processor;
    public final int kind;
    public final f0.n_2 output;

    public e_2(Object processor, int kind, f0.n_2 output) { this.processor = processor; this.kind = kind; this.output = output; }

    @Override public void accept(Object event) {
        java.util.Map surfaces = kind == 1 ? ((f0.d_2) processor).h : ((g0.e_2) processor).h;
        surfaces.remove(output);
    }
}
