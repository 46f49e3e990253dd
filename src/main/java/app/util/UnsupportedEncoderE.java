/*
 * Singleton encoder that rejects all values with the exception HashUtils.unsupported returns.
 */
package app.util;

import app.metrics.ChainHelper;

public final class UnsupportedEncoderE implements j4.d_2 {
    public static final UnsupportedEncoderE INSTANCE = new UnsupportedEncoderE();

    static {
        // Runs once at class initialization. IntValueRef(1) under ReportModel is layered through
        // withIndex 2 and then 3, each layer in a new ReportModel map, before ChainHelper.wrap.
        Class<ReportModel> key1 = ReportModel.class;
        Class<ReportModel> key2 = ReportModel.class;
        ChainHelper.wrap(HashUtils.singleEntry(ReportModel.class,
                HashUtils.withIndex(HashUtils.singleEntry(key2,
                HashUtils.withIndex(HashUtils.singleEntry(key1, new IntValueRef(1)), 2)), 3)));
    }

    @Override
    public final void a(Object value, Object context) {
        // Throws for every value, whatever the context.
        throw HashUtils.unsupported(value);
    }
}
