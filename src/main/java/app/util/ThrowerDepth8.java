/*
 * ErrorSink singleton that always throws on accept; loading the class registers an eight-level key
 * with ChainHelper.
 */
package app.util;

import static app.util.Outlined.failure;
import static app.util.Outlined.msgKey;
import static app.util.Outlined.nextKey;

import app.metrics.ChainHelper;
import handlers.ErrorSink;

public final class ThrowerDepth8 implements ErrorSink {
    public static final ThrowerDepth8 INSTANCE = new ThrowerDepth8();
    static {
        // Starting from IntValueRef 1, msgKey and nextKey alternate, with nextKey steps 2 through
        // 8 in order; each step adds one level around the previous key.
        ChainHelper.register(msgKey(ReportModel.class, nextKey(msgKey(ReportModel.class, nextKey(msgKey(
                ReportModel.class, nextKey(msgKey(ReportModel.class, nextKey(msgKey(
                ReportModel.class, nextKey(msgKey(ReportModel.class, nextKey(msgKey(
                ReportModel.class, nextKey(msgKey(
                ReportModel.class, new IntValueRef(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8))); // depth8
    }

    @Override
    public void accept(Object value, Object context) {
        // Throws whatever failure builds from the value and ignores the context.
        throw failure(value);
    }

}
