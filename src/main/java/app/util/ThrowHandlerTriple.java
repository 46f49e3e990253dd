/*
 * Registers a five-layer annotation chain on ReportModel at class initialization, with FieldTag(1)
 * wrapped by tags 2 through 5. handle throws HashUtils.asThrowable(obj).
 */
package app.util;

import app.encoder.ErrorSink;
import app.metrics.ChainHelper;

public final class ThrowHandlerTriple implements ErrorSink {

    public static final ThrowHandlerTriple INSTANCE = new ThrowHandlerTriple();

    static {
        Class<ReportModel> first = ReportModel.class;
        Class<ReportModel> second = ReportModel.class;
        Class<ReportModel> third = ReportModel.class;
        Class<ReportModel> fourth = ReportModel.class;
        // The four locals all hold ReportModel.class; the innermost layer gets tag 2 and the
        // fourth gets tag 5.
        ChainHelper.register(HashUtils.annotate(ReportModel.class,
                HashUtils.withTag(HashUtils.annotate(fourth, HashUtils.withTag(HashUtils.annotate(third, HashUtils.withTag(HashUtils.annotate(second, HashUtils.withTag(HashUtils.annotate(first, new FieldTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw HashUtils.asThrowable(obj);
    }
}
