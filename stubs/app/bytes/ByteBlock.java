// Stands for okio.ByteString.
package app.bytes;

import okio.ByteString;

public final class ByteBlock extends ByteString {
    public static final ByteBlock EMPTY = new ByteBlock(new byte[0]);

    public ByteBlock(byte[] data) { super(data); }
}
