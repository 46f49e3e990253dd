/*
 * Single shared ErrorSink whose fail throws the error HashUtils builds from the key. Class
 * loading, after INSTANCE is created, links ChainSeed(1) under ChainKey.class, wraps and relinks
 * it for 2 through 4, and registers the outcome.
 */
package app.metrics;

import app.util.HashUtils;
import j4.ErrorSink;

@SuppressWarnings("unchecked")
public final class FailGuardM implements ErrorSink {

    public static final FailGuardM INSTANCE = new FailGuardM();

    static {
        Object obj = HashUtils.link(ChainKey.class, new ChainSeed(1));
        obj = ChainHelper.wrap(obj, 2);
        obj = HashUtils.link(ChainKey.class, obj);
        obj = ChainHelper.wrap(obj, 3);
        obj = HashUtils.link(ChainKey.class, obj);
        obj = ChainHelper.wrap(obj, 4);
        obj = HashUtils.link(ChainKey.class, obj);
        ChainHelper.register(obj);
    }

    @Override
    public void fail(Object k, Object v2) {
        throw HashUtils.error(k);
    }

}
