/*
 * ErrorSink singleton that always throws on accept; loading the class registers a three-level key
 * with ChainHelper.
 */
package app.util;

import static app.util.Outlined.failure;
import static app.util.Outlined.msgKey;
import static app.util.Outlined.nextKey;

import app.metrics.ChainHelper;
import handlers.ErrorSink;

public final class ThrowerDepth3A implements ErrorSink {
    public static final ThrowerDepth3A INSTANCE = new ThrowerDepth3A();
    static {
        // msgKey and nextKey alternate, with nextKey steps 2 then 3 around an innermost
        // IntValueRef of 1; ThrowerDepth3B and 3C build the same expression.
        ChainHelper.register(msgKey(ReportModel.class, nextKey(msgKey(ReportModel.class, nextKey(msgKey(
                ReportModel.class, new IntValueRef(1)), 2)), 3))); // depth3
    }

    @Override
    public void accept(Object value, Object context) {
        // Throws whatever failure builds from the value, so callers never see a normal return.
        throw failure(value);
    }

}
