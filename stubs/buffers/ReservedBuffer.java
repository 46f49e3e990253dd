// Stands for an R8-merged androidx.core lambda (kind 12: TypefaceCompatBaseImpl's font style extractor).
package buffers;

public final class ReservedBuffer {
    public final int kind;

    public ReservedBuffer(int kind) { this.kind = kind; }
}
