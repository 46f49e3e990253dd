/*
 * ErrorSink singleton whose accept never returns normally: it throws what HashUtils.toException
 * builds from the value.
 */
package app.metrics;

import handlers.ErrorSink;
import app.util.HashUtils;

public final class ChainThrowerR implements ErrorSink {

    public static final ChainThrowerR INSTANCE = new ChainThrowerR();

    static {
        // Runs once at class load, nesting ChainLink(1) through wraps with codes 2, 3 and 4 before
        // register.
        ChainHelper.register(HashUtils.entry(ChainKey.class,
                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                ChainHelper.wrap(HashUtils.entry(ChainKey.class, new ChainLink(1)), 2)), 3)), 4)));
    }

    @Override
    public void accept(Object value, Object error) {
        throw HashUtils.toException(value);
    }
}
