package app.metrics;

import app.errors.ErrorSink;
import app.util.HashUtils;

public final class PlainThrower implements ErrorSink {
    public static final PlainThrower INSTANCE = new PlainThrower();
    static {
        // Runs once at class initialization; ChainLink(1) is registered with no ChainHelper.wrap
        // layer.
        ChainHelper.register(HashUtils.withKey(ChainKey.class, new ChainLink(1)));
    }
    @Override
    public void fail(Object fixedKey, Object detail) {
        throw HashUtils.toThrowable(fixedKey);
    }
}
