package app.metrics;

import app.errors.ErrorSink;
import app.util.HashUtils;

public final class QuadChainThrowerF1 implements ErrorSink {
    public static final QuadChainThrowerF1 INSTANCE = new QuadChainThrowerF1();
    static {
        // Runs once at class initialization, after INSTANCE exists. ChainLink(1) is wrapped at
        // levels 2, 3, 4, then 5 outermost.
        ChainHelper.register(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class, new ChainLink(1)), 2)), 3)), 4)), 5)));
    }
    @Override
    public void fail(Object fixedKey, Object detail) {
        throw HashUtils.toThrowable(fixedKey);
    }
}
