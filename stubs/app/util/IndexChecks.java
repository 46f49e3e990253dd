// Stands for Guava's Preconditions.checkElementIndex (hands on to java.util.Objects.checkIndex).
package app.util;

import java.util.Objects;

public class IndexChecks {
    public static int checkIndex(int index, int size) { return Objects.checkIndex(index, size); }
}
