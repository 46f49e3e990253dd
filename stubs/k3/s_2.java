// Stands for com.google.android.gms.common.internal.Objects (h = equal), handing on to java.util.Objects.
package k3;

import java.util.Objects;

public final class s_2 {
    public static boolean h(Object a, Object b) { return Objects.equals(a, b); }
}
