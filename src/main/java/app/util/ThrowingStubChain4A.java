/*
 * One shared ErrorSink instance; handle throws Stubs.toThrowable(message) on every call. When the
 * class loads, ChainHelper.register gets a four-level ReportModel pair chain, built by Stubs.step
 * with 2, 3 and 4 in turn.
 */
package app.util;

import app.metrics.ChainHelper;
import app.sink.ErrorSink;

public final class ThrowingStubChain4A implements ErrorSink {
    public static final ThrowingStubChain4A INSTANCE = new ThrowingStubChain4A();
    static { ChainHelper.register(Stubs.pair(ReportModel.class, Stubs.step(Stubs.pair(ReportModel.class, Stubs.step(Stubs.pair(ReportModel.class, Stubs.step(Stubs.pair(ReportModel.class, new IntValueRef(1)), 2)), 3)), 4))); }
    @Override public final void handle(Object message, Object cause) { throw Stubs.toThrowable(message); }
}
