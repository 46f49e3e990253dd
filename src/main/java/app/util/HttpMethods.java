package app.util;

import app.internal.Preconditions;

public abstract class HttpMethods {
    /**
     * Only GET and HEAD forbid a body. The comparison is case-sensitive, so "get" allows one.
     */
    public static final boolean hasRequestBody(String method) {
        Preconditions.checkParameterNotNull(method, "method");
        return !method.equals("GET") && !method.equals("HEAD");
    }

}
