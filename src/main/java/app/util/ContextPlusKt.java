/*
 * Returns base unchanged when context is i5.j_2.K, and otherwise returns context.m applied to base
 * and a new i5.b_2(1).
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextPlusKt {
    public static final i5.i_2 plus(i5.i_2 base, i5.i_2 context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context == i5.j_2.K ? base : (i5.i_2) context.m(base, new i5.b_2(1));
    }
}
