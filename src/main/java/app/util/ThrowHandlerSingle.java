/*
 * Registers ReportModel annotated with a bare FieldTag(1) at class initialization; handle throws
 * HashUtils.asThrowable(obj) and ignores its second argument.
 */
package app.util;

import app.encoder.ErrorSink;
import app.metrics.ChainHelper;

public final class ThrowHandlerSingle implements ErrorSink {

    public static final ThrowHandlerSingle INSTANCE = new ThrowHandlerSingle();

    static {
        ChainHelper.register(HashUtils.annotate(ReportModel.class, new FieldTag(1)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw HashUtils.asThrowable(obj);
    }
}
