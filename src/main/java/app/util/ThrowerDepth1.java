/*
 * ErrorSink singleton that always throws on accept; loading the class registers one key with
 * ChainHelper.
 */
package app.util;

import static app.util.Outlined.failure;
import static app.util.Outlined.msgKey;

import app.metrics.ChainHelper;
import handlers.ErrorSink;

public final class ThrowerDepth1 implements ErrorSink {
    public static final ThrowerDepth1 INSTANCE = new ThrowerDepth1();
    static {
        // The key is a single msgKey call over ReportModel and an IntValueRef of 1, with no
        // nextKey wrapping.
        ChainHelper.register(msgKey(
                ReportModel.class, new IntValueRef(1))); // depth1
    }

    @Override
    public void accept(Object value, Object context) {
        // The context argument is ignored, and the method never returns normally.
        throw failure(value);
    }

}
