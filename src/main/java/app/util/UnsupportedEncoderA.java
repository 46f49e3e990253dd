/*
 * Singleton encoder that refuses every value: a throws whatever HashUtils.unsupported returns and
 * ignores the context.
 */
package app.util;

import app.metrics.ChainHelper;

public final class UnsupportedEncoderA implements j4.d_2 {
    public static final UnsupportedEncoderA INSTANCE = new UnsupportedEncoderA();

    static {
        // Runs once at class initialization, after INSTANCE is set. The innermost map ties
        // ReportModel to IntValueRef(1). Each outer layer passes the previous map to withIndex
        // with the next number, from 2 up to 7, and puts the result in a new one-entry map keyed
        // by ReportModel. The outermost map goes to ChainHelper.wrap.
        Class<ReportModel> key1 = ReportModel.class;
        Class<ReportModel> key2 = ReportModel.class;
        Class<ReportModel> key3 = ReportModel.class;
        Class<ReportModel> key4 = ReportModel.class;
        Class<ReportModel> key5 = ReportModel.class;
        Class<ReportModel> key6 = ReportModel.class;
        ChainHelper.wrap(HashUtils.singleEntry(ReportModel.class,
                HashUtils.withIndex(HashUtils.singleEntry(key6,
                HashUtils.withIndex(HashUtils.singleEntry(key5,
                HashUtils.withIndex(HashUtils.singleEntry(key4,
                HashUtils.withIndex(HashUtils.singleEntry(key3,
                HashUtils.withIndex(HashUtils.singleEntry(key2,
                HashUtils.withIndex(HashUtils.singleEntry(key1, new IntValueRef(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void a(Object value, Object context) {
        // Thrown for any input, so encoding through this class never succeeds.
        throw HashUtils.unsupported(value);
    }
}
