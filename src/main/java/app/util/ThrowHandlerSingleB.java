/*
 * Registers one untagged annotation of ReportModel with FieldTag(1) when the class loads; handle
 * throws HashUtils.asThrowable(obj) and leaves obj2 unused.
 */
package app.util;

import app.encoder.ErrorSink;
import app.metrics.ChainHelper;

public final class ThrowHandlerSingleB implements ErrorSink {

    public static final ThrowHandlerSingleB INSTANCE = new ThrowHandlerSingleB();

    static {
        ChainHelper.register(HashUtils.annotate(ReportModel.class, new FieldTag(1)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw HashUtils.asThrowable(obj);
    }
}
