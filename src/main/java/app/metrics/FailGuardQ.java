/*
 * Shared ErrorSink; fail throws HashUtils.error on the key and ignores the value. Loading the
 * class links a ChainSeed(1) under ChainKey.class, wraps and relinks it for 2 and then 3, and
 * registers the final object.
 */
package app.metrics;

import app.util.HashUtils;
import j4.ErrorSink;

@SuppressWarnings("unchecked")
public final class FailGuardQ implements ErrorSink {

    public static final FailGuardQ INSTANCE = new FailGuardQ();

    static {
        Object obj = HashUtils.link(ChainKey.class, new ChainSeed(1));
        obj = ChainHelper.wrap(obj, 2);
        obj = HashUtils.link(ChainKey.class, obj);
        obj = ChainHelper.wrap(obj, 3);
        obj = HashUtils.link(ChainKey.class, obj);
        ChainHelper.register(obj);
    }

    @Override
    public void fail(Object k, Object v2) {
        throw HashUtils.error(k);
    }

}
