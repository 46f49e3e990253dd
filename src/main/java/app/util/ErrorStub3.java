/*
 * Makes a stateless error sink whose accept throws what HashUtils.fail returns for the first
 * argument. Loading the class registers a four-level ReportModel chain with ChainHelper.
 */
package app.util;

import app.metrics.ChainHelper;
import sinks.ErrorSink;

public final class ErrorStub3 implements ErrorSink{
    public static final ErrorStub3 INSTANCE = new ErrorStub3();

    public ErrorStub3() {
    }

    static {
        Class<ReportModel> reportClass = ReportModel.class;
        Class<ReportModel> reportClass1 = ReportModel.class;
        Class<ReportModel> reportClass2 = ReportModel.class;
        Class<ReportModel> reportClass3 = ReportModel.class;

        IntValueRef intValueRef = new IntValueRef(1);
        // The nesting is built inside out: bind on IntValueRef(1), then steps 2, 3, 4 and 5, each
        // wrapped by a further ReportModel bind, with the outermost bind on ReportModel.class.
        ChainHelper.register(HashUtils.bind(ReportModel.class,
                HashUtils.then(HashUtils.bind(reportClass3, HashUtils.then(HashUtils.bind(reportClass2,
                        HashUtils.then(HashUtils.bind(reportClass1, HashUtils.then(HashUtils.bind(reportClass, intValueRef), 2)), 3)), 4)), 5)));
    }

    @Override  // sinks.ErrorSink
    public final void accept(Object param1, Object param2) {
        throw HashUtils.fail(param1);
    }

}
