/*
 * Registers a nested annotation chain on ReportModel once, when the class initializes, and acts as
 * an ErrorSink whose handle always throws. The static block builds eleven HashUtils.annotate
 * layers. Starting from FieldTag(1), it wraps each inner result in withTag with tags 2 through 11
 * and passes the outermost layer to ChainHelper.register.
 */
package app.util;

import app.encoder.ErrorSink;
import app.metrics.ChainHelper;

public final class ThrowHandlerChain implements ErrorSink {

    /**
     * Declared before the static block, so INSTANCE exists before the registration runs.
     */
    public static final ThrowHandlerChain INSTANCE = new ThrowHandlerChain();

    static {
        Class<ReportModel> first = ReportModel.class;
        Class<ReportModel> second = ReportModel.class;
        Class<ReportModel> third = ReportModel.class;
        Class<ReportModel> fourth = ReportModel.class;
        Class<ReportModel> fifth = ReportModel.class;
        Class<ReportModel> sixth = ReportModel.class;
        Class<ReportModel> seventh = ReportModel.class;
        Class<ReportModel> eighth = ReportModel.class;
        Class<ReportModel> ninth = ReportModel.class;
        Class<ReportModel> tenth = ReportModel.class;
        ChainHelper.register(HashUtils.annotate(ReportModel.class,
                HashUtils.withTag(HashUtils.annotate(tenth,
                HashUtils.withTag(HashUtils.annotate(ninth,
                HashUtils.withTag(HashUtils.annotate(eighth,
                HashUtils.withTag(HashUtils.annotate(seventh,
                HashUtils.withTag(HashUtils.annotate(sixth,
                HashUtils.withTag(HashUtils.annotate(fifth,
                HashUtils.withTag(HashUtils.annotate(fourth, HashUtils.withTag(HashUtils.annotate(third, HashUtils.withTag(HashUtils.annotate(second, HashUtils.withTag(HashUtils.annotate(first, new FieldTag(1)), 2)), 3)), 4)), 5)),
                6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        // obj2 is unused; obj is turned into a throwable by HashUtils.asThrowable and thrown.
        throw HashUtils.asThrowable(obj);
    }
}
