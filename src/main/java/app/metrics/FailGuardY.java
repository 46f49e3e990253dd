/*
 * One shared ErrorSink whose fail throws the error HashUtils builds from the key and never uses
 * the value. Once INSTANCE is assigned, the static block links ChainSeed(1) under ChainKey.class,
 * wraps and relinks it for each of 2 through 5, and registers it.
 */
package app.metrics;

import app.util.HashUtils;
import j4.ErrorSink;

@SuppressWarnings("unchecked")
public final class FailGuardY implements ErrorSink {

    public static final FailGuardY INSTANCE = new FailGuardY();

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
        ChainHelper.register(obj);
    }

    @Override
    public void fail(Object k, Object v2) {
        throw HashUtils.error(k);
    }

}
