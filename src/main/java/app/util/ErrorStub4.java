/*
 * Makes a stateless error sink that throws what HashUtils.fail returns for the first argument.
 * Loading the class registers one ReportModel binding of IntValueRef(1), with no then steps.
 */
package app.util;

import app.metrics.ChainHelper;
import sinks.ErrorSink;

public final class ErrorStub4 implements ErrorSink {
    public static final ErrorStub4 INSTANCE = new ErrorStub4();

    public ErrorStub4() {
    }

    static {
        IntValueRef intValueRef = new IntValueRef(1);
        ChainHelper.register(HashUtils.bind(ReportModel.class, intValueRef));
    }

    @Override  // sinks.ErrorSink
    public final void accept(Object param1, Object param2) {
        throw HashUtils.fail(param1);

    }
}
