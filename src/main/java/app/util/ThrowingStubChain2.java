/*
 * A shared ErrorSink instance whose handle throws the result of Stubs.toThrowable(message).
 * Loading the class passes ChainHelper.register a two-level ReportModel pair built with
 * Stubs.step.
 */
package app.util;

import app.metrics.ChainHelper;
import app.sink.ErrorSink;

public final class ThrowingStubChain2 implements ErrorSink {
    public static final ThrowingStubChain2 INSTANCE = new ThrowingStubChain2();
    static { ChainHelper.register(Stubs.pair(ReportModel.class, Stubs.step(Stubs.pair(ReportModel.class, new IntValueRef(1)), 2))); }
    @Override public final void handle(Object message, Object cause) { throw Stubs.toThrowable(message); }
}
