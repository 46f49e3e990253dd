// Stands for androidx.core.util.Preconditions (checkState with the message first).
package app.preconditions;

public final class Checks {
    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}
