/*
 * ErrorSink singleton whose accept never returns normally: it throws whatever
 * HashUtils.toException builds from the value.
 */
package app.metrics;

import handlers.ErrorSink;
import app.util.HashUtils;

public final class ChainThrowerQ implements ErrorSink {

    /**
     * Assigned before the static block runs, because static initializers run in textual order.
     */
    public static final ChainThrowerQ INSTANCE = new ChainThrowerQ();

    static {
        // Built inside out: ChainLink(1) goes into a ChainKey.class entry, wrap turns that entry
        // and 2 into ChainLink(2), and so on until ChainLink(10), whose entry is passed to
        // register.
        ChainHelper.register(HashUtils.entry(ChainKey.class,
                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                                                ChainHelper.wrap(HashUtils.entry(ChainKey.class, new ChainLink(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }

    @Override
    public void accept(Object value, Object error) {
        // Only value shapes the thrown exception; error is never read.
        throw HashUtils.toException(value);
    }
}
