/*
 * One shared ErrorSink whose fail throws HashUtils.error(k) and ignores the value; class loading
 * links a ChainSeed(1) under ChainKey.class, wraps it with 2, relinks, and registers it.
 */
package app.metrics;

import app.util.HashUtils;
import j4.ErrorSink;

@SuppressWarnings("unchecked")
public final class FailGuardB implements ErrorSink {

    public static final FailGuardB INSTANCE = new FailGuardB();

    static {
        Object obj = HashUtils.link(ChainKey.class, new ChainSeed(1));
        obj = ChainHelper.wrap(obj, 2);
        obj = HashUtils.link(ChainKey.class, obj);
        ChainHelper.register(obj);
    }

    @Override
    public void fail(Object k, Object v2) {
        throw HashUtils.error(k);
    }

}
