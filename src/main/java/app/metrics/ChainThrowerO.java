/*
 * ErrorSink singleton whose accept never returns normally: it throws whatever
 * HashUtils.toException builds from the value.
 */
package app.metrics;

import handlers.ErrorSink;
import app.util.HashUtils;

public final class ChainThrowerO implements ErrorSink {

    public static final ChainThrowerO INSTANCE = new ChainThrowerO();

    static {
        // Runs once at class load, inside out: ChainLink(1) sits in a ChainKey.class entry, and
        // each wrap turns an entry and the next code into a new link, up to ChainLink(7).
        ChainHelper.register(HashUtils.entry(ChainKey.class,
                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class, new ChainLink(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public void accept(Object value, Object error) {
        // Only value shapes the thrown exception; error is never read.
        throw HashUtils.toException(value);
    }
}
