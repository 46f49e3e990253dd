// Stands for kotlin.jvm.internal.Intrinsics (R8 short names a/d/e/h), for the licence files only.
package r5;

import kotlin.jvm.internal.Intrinsics;

public class g_2 {
    public static boolean a(Object a, Object b) { return Intrinsics.areEqual(a, b); }
    public static void d(Object o, String expression) { Intrinsics.checkNotNullExpressionValue(o, expression); }
    public static void e(Object o, String param) { Intrinsics.checkNotNullParameter(o, param); }
    public static void h(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
}
