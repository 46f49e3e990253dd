/*
 * Makes a stateless error sink whose accept throws what HashUtils.fail returns for the first
 * argument. Loading the class registers a ReportModel chain with ChainHelper: bind on
 * IntValueRef(1), step 2, then an outer bind.
 */
package app.util;

import app.metrics.ChainHelper;
import sinks.ErrorSink;

public final class ErrorStub6 implements ErrorSink {
    public static final ErrorStub6 INSTANCE = new ErrorStub6();

    public ErrorStub6() {
    }

    static {
        Class<ReportModel> reportClass = ReportModel.class;
        IntValueRef intValueRef = new IntValueRef(1);
        ChainHelper.register(HashUtils.bind(ReportModel.class, HashUtils.then(HashUtils.bind(reportClass, intValueRef), 2)));
    }

    @Override  // sinks.ErrorSink
    public final void accept(Object param1, Object param2) {
        throw HashUtils.fail(param1);

    }

}
