package app.metrics;

import app.errors.ErrorSink;
import app.util.HashUtils;

public final class TripleChainThrower implements ErrorSink {
    public static final TripleChainThrower INSTANCE = new TripleChainThrower();
    static {
        // Runs once at class initialization, after INSTANCE exists; ChainLink(1) is wrapped at
        // levels 2, 3, then 4 outermost.
        ChainHelper.register(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class,
                ChainHelper.wrap(HashUtils.withKey(ChainKey.class, new ChainLink(1)), 2)), 3)), 4)));
    }
    @Override
    public void fail(Object fixedKey, Object detail) {
        throw HashUtils.toThrowable(fixedKey);
    }
}
