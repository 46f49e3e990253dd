/*
 * Wraps a throwable in a Failure and later rethrows it: throwOnFailure throws only when handed a
 * Failure and ignores every other value.
 */
package app.util;

import d5.Failure;

public abstract class ResultKt {
    public static void throwOnFailure(Object value) {
        if (value instanceof Failure) {
            // sneakyThrow never returns, so the outer throw is never reached; it lets the wrapped
            // exception, even a checked one, escape undeclared.
            throw ResultKt.<RuntimeException>sneakyThrow(((Failure) value).exception);
        }
    }

    public static Failure createFailure(Throwable exception) {
        return new Failure(exception);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
