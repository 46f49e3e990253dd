/*
 * minusKey returns i5.j_2.K when the element's own key equals the given key, and otherwise returns
 * the element. plusElement hands the element and context to ContextPlusKt.plus.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextElements {
    public static final i5.i_2 minusKey(i5.g_2 element, i5.h_2 key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? i5.j_2.K : element;
    }

    public static final i5.i_2 plusElement(i5.g_2 element, i5.i_2 context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ContextPlusKt.plus(element, context);
    }
}
