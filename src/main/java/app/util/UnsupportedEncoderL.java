/*
 * Singleton encoder that refuses any value by throwing.
 */
package app.util;

import app.metrics.ChainHelper;

public final class UnsupportedEncoderL implements j4.d_2 {
    public static final UnsupportedEncoderL INSTANCE = new UnsupportedEncoderL();

    static {
        // At class initialization, IntValueRef(1) under ReportModel goes through withIndex 2, then
        // into an outer ReportModel map passed to ChainHelper.wrap.
        Class<ReportModel> key1 = ReportModel.class;
        ChainHelper.wrap(HashUtils.singleEntry(ReportModel.class,
                HashUtils.withIndex(HashUtils.singleEntry(key1, new IntValueRef(1)), 2)));
    }

    @Override
    public final void a(Object value, Object context) {
        // Throws on every call; the context is not read.
        throw HashUtils.unsupported(value);
    }
}
