/*
 * ErrorSink singleton whose accept never returns normally: it throws whatever
 * HashUtils.toException builds from the value, and loading the class runs a long ChainHelper
 * chain.
 */
package app.metrics;

import handlers.ErrorSink;
import app.util.HashUtils;

public final class ChainThrowerD implements ErrorSink {

    /**
     * Assigned before the static block runs, because static initializers run in textual order, so
     * a failure in the block comes after this instance exists.
     */
    public static final ChainThrowerD INSTANCE = new ChainThrowerD();

    static {
        // Built inside out: ChainLink(1) goes into a ChainKey.class entry, wrap turns that entry
        // and 2 into ChainLink(2), and so on until ChainLink(12), whose entry is passed to
        // register and no result is kept.
        ChainHelper.register(HashUtils.entry(ChainKey.class,
                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                                                ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                                                        ChainHelper.wrap(HashUtils.entry(ChainKey.class,
                                                                                                ChainHelper.wrap(HashUtils.entry(ChainKey.class, new ChainLink(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)));
    }

    @Override
    public void accept(Object value, Object error) {
        // Only value shapes the thrown exception; the error argument is never read.
        throw HashUtils.toException(value);
    }
}
