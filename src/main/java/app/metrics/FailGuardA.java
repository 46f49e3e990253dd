/*
 * Provides one shared ErrorSink whose fail throws the error HashUtils builds from the key and
 * ignores the value. Loading the class sets INSTANCE first, then links a ChainSeed(1) under
 * ChainKey.class, wraps and relinks it for each of 2 through 7, and registers the result.
 */
package app.metrics;

import app.util.HashUtils;
import j4.ErrorSink;

@SuppressWarnings("unchecked")
public final class FailGuardA implements ErrorSink {

    public static final FailGuardA INSTANCE = new FailGuardA();

    static {
        Object obj = HashUtils.link(ChainKey.class, new ChainSeed(1));
        obj = ChainHelper.wrap(obj, 2);
        obj = HashUtils.link(ChainKey.class, obj);
        obj = ChainHelper.wrap(obj, 3);
        obj = HashUtils.link(ChainKey.class, obj);
        obj = ChainHelper.wrap(obj, 4);
        obj = HashUtils.link(ChainKey.class, obj);
        obj = ChainHelper.wrap(obj, 5);
        obj = HashUtils.link(ChainKey.class, obj);
        obj = ChainHelper.wrap(obj, 6);
        obj = HashUtils.link(ChainKey.class, obj);
        obj = ChainHelper.wrap(obj, 7);
        obj = HashUtils.link(ChainKey.class, obj);
        ChainHelper.register(obj);
    }

    @Override
    public void fail(Object k, Object v2) {
        throw HashUtils.error(k);
    }

}
