/*
 * ErrorSink singleton whose accept never returns normally: it throws what HashUtils.toException
 * builds from the value.
 */
package app.metrics;

import handlers.ErrorSink;
import app.util.HashUtils;

public final class ChainThrowerM implements ErrorSink {

    public static final ChainThrowerM INSTANCE = new ChainThrowerM();

    static {
        // Runs once at class load, wrapping ChainLink(1) into ChainLink(2), then ChainLink(3),
        // before register.
        ChainHelper.register(HashUtils.entry(ChainKey.class,
                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                        ChainHelper.wrap(HashUtils.entry(ChainKey.class, new ChainLink(1)), 2)), 3)));
    }

    @Override
    public void accept(Object value, Object error) {
        throw HashUtils.toException(value);
    }
}
