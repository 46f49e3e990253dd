// Stands for play services' Preconditions.checkNotNull, handing on to java.util.Objects.
package app.common;

import java.util.Objects;

public final class Guards {
    public static Object requireNonNull(Object value) { return Objects.requireNonNull(value); }
}
