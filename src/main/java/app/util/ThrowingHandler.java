/*
 * An error sink whose accept rethrows its first argument through ClassBuilder.asThrowable and
 * ignores the second; the single INSTANCE is shared. Loading the class registers with ChainHelper
 * a ReportModel binding nested three levels around AppDatabase(1), with indexes 2 and 3.
 */
package app.util;

import app.metrics.ChainHelper;
import app.report.ErrorSink;

public final class ThrowingHandler implements ErrorSink {
    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    @Override
    public final void accept(Object throwable, Object obj) {
        throw ClassBuilder.asThrowable(throwable);
    }

    static {
        ChainHelper.register(ClassBuilder.bind(ReportModel.class,
                ClassBuilder.withIndex(
                        ClassBuilder.bind(ReportModel.class, ClassBuilder.withIndex(
                                ClassBuilder.bind(ReportModel.class, new AppDatabase(1)), 2)), 3)));
    }
}
