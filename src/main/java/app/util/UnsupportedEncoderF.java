/*
 * Singleton encoder that throws for any value passed to it.
 */
package app.util;

import app.metrics.ChainHelper;

public final class UnsupportedEncoderF implements j4.d_2 {
    public static final UnsupportedEncoderF INSTANCE = new UnsupportedEncoderF();

    static {
        // At class initialization, the ReportModel map to IntValueRef(1) is passed through
        // withIndex 2, wrapped in one outer ReportModel map and given to ChainHelper.wrap.
        Class<ReportModel> key1 = ReportModel.class;
        ChainHelper.wrap(HashUtils.singleEntry(ReportModel.class,
                HashUtils.withIndex(HashUtils.singleEntry(key1, new IntValueRef(1)), 2)));
    }

    @Override
    public final void a(Object value, Object context) {
        // Always throws; the context is ignored.
        throw HashUtils.unsupported(value);
    }
}
