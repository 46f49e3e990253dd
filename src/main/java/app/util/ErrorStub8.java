/*
 * Makes a stateless error sink whose accept throws what HashUtils.fail returns for the first
 * argument. Loading the class registers a three-level ReportModel chain with ChainHelper.
 */
package app.util;

import app.metrics.ChainHelper;
import sinks.ErrorSink;

public final class ErrorStub8 implements ErrorSink {
    public static final ErrorStub8 INSTANCE = new ErrorStub8();

    public ErrorStub8() {
    }

    static {
        Class<ReportModel> reportClass = ReportModel.class;
        Class<ReportModel> reportClass1 = ReportModel.class;
        Class<ReportModel> reportClass2 = ReportModel.class;
        IntValueRef intValueRef = new IntValueRef(1);
        // Built inside out: bind on IntValueRef(1), then steps 2, 3 and 4, each wrapped by another
        // ReportModel bind, with the outermost bind on ReportModel.class.
        ChainHelper.register(HashUtils.bind(ReportModel.class,
                HashUtils.then(HashUtils.bind(reportClass2, HashUtils.then(HashUtils.bind(reportClass1,
                        HashUtils.then(HashUtils.bind(reportClass, intValueRef), 2)), 3)), 4)));
    }

    @Override  // sinks.ErrorSink
    public final void accept(Object param1, Object param2) {
        throw HashUtils.fail(param1);

    }

}
