/*
 * At class initialization, registers ReportModel with a single FieldTag(1) and no tags; handle
 * always throws the throwable made from its first argument.
 */
package app.util;

import app.encoder.ErrorSink;
import app.metrics.ChainHelper;

public final class ThrowHandlerSingleA implements ErrorSink {

    public static final ThrowHandlerSingleA INSTANCE = new ThrowHandlerSingleA();

    static {
        ChainHelper.register(HashUtils.annotate(ReportModel.class, new FieldTag(1)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw HashUtils.asThrowable(obj);
    }
}
