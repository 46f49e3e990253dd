/*
 * Builds a three-layer ReportModel annotation chain at class initialization, tagging FieldTag(1)
 * with 2 and then 3, and passes it to ChainHelper.register. handle throws whatever asThrowable
 * returns for obj.
 */
package app.util;

import app.encoder.ErrorSink;
import app.metrics.ChainHelper;

public final class ThrowHandlerPairTwo implements ErrorSink {

    public static final ThrowHandlerPairTwo INSTANCE = new ThrowHandlerPairTwo();

    static {
        Class<ReportModel> first = ReportModel.class;
        Class<ReportModel> second = ReportModel.class;
        ChainHelper.register(HashUtils.annotate(ReportModel.class, HashUtils.withTag(HashUtils.annotate(second, HashUtils.withTag(HashUtils.annotate(first, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw HashUtils.asThrowable(obj);
    }
}
