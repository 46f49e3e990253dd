package app.metrics;

import app.errors.ErrorSink;
import app.util.HashUtils;

public final class SingleChainThrowerH2 implements ErrorSink {
    public static final SingleChainThrowerH2 INSTANCE = new SingleChainThrowerH2();
    static {
        // Runs once at class initialization, after INSTANCE exists; ChainLink(1) gets one wrap,
        // level 2.
        ChainHelper.register(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class, new ChainLink(1)), 2)));
    }
    @Override
    public void fail(Object fixedKey, Object detail) {
        throw HashUtils.toThrowable(fixedKey);
    }
}
