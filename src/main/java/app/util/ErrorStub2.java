/*
 * Makes a stateless error sink whose accept throws what HashUtils.fail returns for the first
 * argument. Loading the class registers a two-level ReportModel chain with ChainHelper.
 */
package app.util;

import app.metrics.ChainHelper;
import sinks.ErrorSink;

public final class ErrorStub2 implements ErrorSink {
    public static final ErrorStub2 INSTANCE = new ErrorStub2();

    public ErrorStub2() {
    }

    static {
        Class<ReportModel> reportClass = ReportModel.class;
        Class<ReportModel> reportClass1 = ReportModel.class;
        IntValueRef intValueRef = new IntValueRef(1);
        // The chain is built inside out: the innermost bind on IntValueRef(1) is followed by step
        // 2, then an outer bind with step 3.
        ChainHelper.register(HashUtils.bind(ReportModel.class,
                HashUtils.then(HashUtils.bind(reportClass1, HashUtils.then(HashUtils.bind(reportClass, intValueRef), 2)), 3)));
    }

    @Override  // sinks.ErrorSink
    public final void accept(Object param1, Object param2) {
        throw HashUtils.fail(param1);
    }

}
