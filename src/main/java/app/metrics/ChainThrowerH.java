/*
 * ErrorSink singleton whose accept never returns normally, throwing what HashUtils.toException
 * builds from the value; class load wraps ChainLink(1) into ChainLink(2) before register.
 */
package app.metrics;

import handlers.ErrorSink;
import app.util.HashUtils;

public final class ChainThrowerH implements ErrorSink {

    public static final ChainThrowerH INSTANCE = new ChainThrowerH();

    static {
        ChainHelper.register(HashUtils.entry(ChainKey.class,
                ChainHelper.wrap(HashUtils.entry(ChainKey.class, new ChainLink(1)), 2)));
    }

    @Override
    public void accept(Object value, Object error) {
        throw HashUtils.toException(value);
    }
}
