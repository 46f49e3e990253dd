/*
 * Registers a six-layer HashUtils.annotate chain on ReportModel when the class initializes, with
 * FieldTag(1) wrapped by tags 2 through 6. handle throws whatever HashUtils.asThrowable makes of
 * its first argument.
 */
package app.util;

import app.encoder.ErrorSink;
import app.metrics.ChainHelper;

public final class ThrowHandlerChainShort implements ErrorSink {

    public static final ThrowHandlerChainShort INSTANCE = new ThrowHandlerChainShort();

    static {
        Class<ReportModel> first = ReportModel.class;
        Class<ReportModel> second = ReportModel.class;
        Class<ReportModel> third = ReportModel.class;
        Class<ReportModel> fourth = ReportModel.class;
        Class<ReportModel> fifth = ReportModel.class;
        // All five locals hold ReportModel.class, so every layer annotates the same class; the
        // innermost layer gets tag 2 and the fifth gets tag 6.
        ChainHelper.register(HashUtils.annotate(ReportModel.class,
                HashUtils.withTag(HashUtils.annotate(fifth,
                HashUtils.withTag(HashUtils.annotate(fourth, HashUtils.withTag(HashUtils.annotate(third, HashUtils.withTag(HashUtils.annotate(second, HashUtils.withTag(HashUtils.annotate(first, new FieldTag(1)), 2)), 3)), 4)), 5)),
                6)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw HashUtils.asThrowable(obj);
    }
}
