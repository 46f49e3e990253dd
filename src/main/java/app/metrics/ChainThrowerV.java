/*
 * ErrorSink singleton whose accept never returns normally, throwing what HashUtils.toException
 * builds from the value; class load passes a ChainLink(1) entry to register.
 */
package app.metrics;

import handlers.ErrorSink;
import app.util.HashUtils;

public final class ChainThrowerV implements ErrorSink {

    public static final ChainThrowerV INSTANCE = new ChainThrowerV();

    static {
        ChainHelper.register(HashUtils.entry(ChainKey.class, new ChainLink(1)));
    }

    @Override
    public void accept(Object value, Object error) {
        throw HashUtils.toException(value);
    }
}
