/*
 * ErrorSink singleton that always throws on accept; loading the class registers a two-level key
 * with ChainHelper.
 */
package app.util;

import static app.util.Outlined.failure;
import static app.util.Outlined.msgKey;
import static app.util.Outlined.nextKey;

import app.metrics.ChainHelper;
import handlers.ErrorSink;

public final class ThrowerDepth2 implements ErrorSink {
    public static final ThrowerDepth2 INSTANCE = new ThrowerDepth2();
    static {
        // The innermost msgKey uses IntValueRef 1, and nextKey with 2 wraps it once before the
        // outer msgKey.
        ChainHelper.register(msgKey(ReportModel.class, nextKey(msgKey(
                ReportModel.class, new IntValueRef(1)), 2))); // depth2
    }

    @Override
    public void accept(Object value, Object context) {
        // Throws whatever failure builds from the value and ignores the context.
        throw failure(value);
    }

}
