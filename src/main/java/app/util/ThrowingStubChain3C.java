/*
 * Holds a single ErrorSink whose handle converts the message with Stubs.toThrowable and throws it.
 * Initialization registers with ChainHelper a ReportModel chain of three pairs, joined by
 * Stubs.step with 2 and 3.
 */
package app.util;

import app.metrics.ChainHelper;
import app.sink.ErrorSink;

public final class ThrowingStubChain3C implements ErrorSink {
    public static final ThrowingStubChain3C INSTANCE = new ThrowingStubChain3C();
    static { ChainHelper.register(Stubs.pair(ReportModel.class, Stubs.step(Stubs.pair(ReportModel.class, Stubs.step(Stubs.pair(ReportModel.class, new IntValueRef(1)), 2)), 3))); }
    @Override public final void handle(Object message, Object cause) { throw Stubs.toThrowable(message); }
}
