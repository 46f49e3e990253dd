/*
 * Range argument checks that throw on bad indices and otherwise return.
 */
package app.util;

public abstract class RangeChecks {

    /**
     * n is fromIndex, i is toIndex and i2 is size: n < 0 or i > i2 throws
     * IndexOutOfBoundsException, otherwise n > i throws IllegalArgumentException, so (3, 2, 5)
     * fails only the second test.
     */
    public static void checkFromToIndex(int n, int i, int i2) {
        if (n < 0 || i > i2) {
            throw new IndexOutOfBoundsException("fromIndex: " + n + ", toIndex: " + i + ", size: " + i2);
        }
        if (n > i) {
            throw new IllegalArgumentException(HashUtils.concat(n, i, "fromIndex: ", " > toIndex: "));
        }
    }

    // okio's checkOffsetAndCount, which CertificatePinner calls under this name.
    public static void checkOffsetAndCount(long size, int offset, int count) {
        okhttp3.internal.Util.checkOffsetAndCount(size, offset, count);
    }
}
