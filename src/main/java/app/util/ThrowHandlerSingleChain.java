/*
 * Registers ReportModel annotated twice, with FieldTag(1) wrapped by tag 2, when the class
 * initializes. handle throws what HashUtils.asThrowable returns for obj and ignores obj2.
 */
package app.util;

import app.encoder.ErrorSink;
import app.metrics.ChainHelper;

public final class ThrowHandlerSingleChain implements ErrorSink {

    public static final ThrowHandlerSingleChain INSTANCE = new ThrowHandlerSingleChain();

    static {
        Class<ReportModel> first = ReportModel.class;
        ChainHelper.register(HashUtils.annotate(ReportModel.class, HashUtils.withTag(HashUtils.annotate(first, new FieldTag(1)), 2)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw HashUtils.asThrowable(obj);
    }
}
