/*
 * Tells whether an HTTP method may carry a body: any method but GET and HEAD, compared
 * case-sensitively.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class HttpMethods {
    public static final boolean hasRequestBody(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        return !method.equals("GET") && !method.equals("HEAD");
    }

}
