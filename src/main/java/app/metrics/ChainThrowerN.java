/*
 * ErrorSink singleton whose accept never returns normally: it throws whatever
 * HashUtils.toException builds from the value.
 */
package app.metrics;

import handlers.ErrorSink;
import app.util.HashUtils;

public final class ChainThrowerN implements ErrorSink {

    public static final ChainThrowerN INSTANCE = new ChainThrowerN();

    static {
        // Runs once at class load: starting from ChainLink(1) in a ChainKey.class entry, each wrap
        // turns an entry and the next code into a new link, up to ChainLink(5).
        ChainHelper.register(HashUtils.entry(ChainKey.class,
                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class, new ChainLink(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public void accept(Object value, Object error) {
        throw HashUtils.toException(value);
    }
}
