// Stands for emoji2's MetadataList, a FlatBuffers table (N = buffer, K = position, L = vtable start, M = vtable size).
package i1;

import java.nio.ByteBuffer;

public final class b_2 {
    public ByteBuffer N;
    public int K;
    public int L;
    public int M;
}
