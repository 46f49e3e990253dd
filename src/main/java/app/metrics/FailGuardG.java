/*
 * Shared ErrorSink whose fail throws HashUtils.error on the key; loading registers a ChainSeed(1)
 * linked once under ChainKey.class, with no wrapping step.
 */
package app.metrics;

import app.util.HashUtils;
import j4.ErrorSink;

@SuppressWarnings("unchecked")
public final class FailGuardG implements ErrorSink {

    public static final FailGuardG INSTANCE = new FailGuardG();

    static {
        Object obj = HashUtils.link(ChainKey.class, new ChainSeed(1));
        ChainHelper.register(obj);
    }

    @Override
    public void fail(Object k, Object v2) {
        throw HashUtils.error(k);
    }

}
