/*
 * Holds one shared ErrorSink; fail throws the error HashUtils builds from the key and never uses
 * the value. The static block runs after INSTANCE is set, linking ChainSeed(1) under
 * ChainKey.class, then wrapping with 2 through 6 and relinking after each before registering.
 */
package app.metrics;

import app.util.HashUtils;
import j4.ErrorSink;

@SuppressWarnings("unchecked")
public final class FailGuardC implements ErrorSink {

    public static final FailGuardC INSTANCE = new FailGuardC();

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
        ChainHelper.register(obj);
    }

    @Override
    public void fail(Object k, Object v2) {
        throw HashUtils.error(k);
    }

}
