// Stands for kotlin.collections.ArraysKt.copyOfRange.
package app.arrays;

import kotlin.collections.ArraysKt;

public final class ArrayCopies {
    public static byte[] copyOfRange(byte[] array, int from, int to) { return ArraysKt.copyOfRange(array, from, to); }
}
