// Stands for CallbackToFutureAdapter.getFuture, as app.util.ke does.
package app.util;

public final class FutureHelper {
    public static g4.a_2 toFuture(Object resolver) { return ke.a(resolver); }
}
