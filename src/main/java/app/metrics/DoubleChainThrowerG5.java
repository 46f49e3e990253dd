package app.metrics;

import app.errors.ErrorSink;
import app.util.HashUtils;

public final class DoubleChainThrowerG5 implements ErrorSink {
    public static final DoubleChainThrowerG5 INSTANCE = new DoubleChainThrowerG5();
    static {
        // Runs once at class initialization, after INSTANCE exists; ChainLink(1) is wrapped at
        // level 2, then 3 outermost.
        ChainHelper.register(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class, new ChainLink(1)), 2)), 3)));
    }
    @Override
    public void fail(Object fixedKey, Object detail) {
        throw HashUtils.toThrowable(fixedKey);
    }
}
