// Stands for kotlin.jvm.internal.Intrinsics (R8 short names a/b/d/e/h, plus the readable alias names the Preconditions aliases call).
package r5;

import kotlin.jvm.internal.Intrinsics;

public class g_2 {
    public static boolean a(Object a, Object b) { return Intrinsics.areEqual(a, b); }
    public static void b(Object o) { Intrinsics.checkNotNull(o); }
    public static void d(Object o, String expression) { Intrinsics.checkNotNullExpressionValue(o, expression); }
    public static void e(Object o, String param) { Intrinsics.checkNotNullParameter(o, param); }
    public static void h(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }

    public static boolean areEqual(Object a, Object b) { return Intrinsics.areEqual(a, b); }
    public static boolean equal(Object a, Object b) { return Intrinsics.areEqual(a, b); }
    public static void checkNotNull(Object o) { Intrinsics.checkNotNull(o); }
    public static void checkNotNullExpressionValue(Object o, String expression) { Intrinsics.checkNotNullExpressionValue(o, expression); }
    public static void checkNotNullExpression(Object o, String expression) { Intrinsics.checkNotNullExpressionValue(o, expression); }
    public static void checkExpressionNotNull(Object o, String expression) { Intrinsics.checkNotNullExpressionValue(o, expression); }
    public static void checkExpressionValueNotNull(Object o, String expression) { Intrinsics.checkNotNullExpressionValue(o, expression); }
    public static void checkNotNullValue(Object o, String expression) { Intrinsics.checkNotNullExpressionValue(o, expression); }
    public static void checkNotNullParameter(Object o, String param) { Intrinsics.checkNotNullParameter(o, param); }
    public static void checkParameterNotNull(Object o, String param) { Intrinsics.checkNotNullParameter(o, param); }
    public static void requireNonNull(Object o, String param) { Intrinsics.checkNotNullParameter(o, param); }
    public static void throwUninitializedPropertyAccessException(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
    public static void throwUninitialized(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
    public static void fail(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
}
