/*
 * Singleton encoder that refuses every value: a throws the result of HashUtils.unsupported and
 * does not touch the context. The static block runs once, when the class is first initialized.
 */
package app.util;

import app.metrics.ChainHelper;

public final class UnsupportedEncoderG implements j4.d_2 {
    public static final UnsupportedEncoderG INSTANCE = new UnsupportedEncoderG();

    static {
        // Builds the deepest chain in this group. The innermost ReportModel map holds
        // IntValueRef(1). Each outer layer calls withIndex on the map so far with the next number
        // and stores the result under ReportModel in a new one-entry map. The first wrap uses 2,
        // the next 3, and so on up to 15 at the outermost layer, for fourteen withIndex steps.
        // That outermost map goes to ChainHelper.wrap.
        Class<ReportModel> key1 = ReportModel.class;
        Class<ReportModel> key2 = ReportModel.class;
        Class<ReportModel> key3 = ReportModel.class;
        Class<ReportModel> key4 = ReportModel.class;
        Class<ReportModel> key5 = ReportModel.class;
        Class<ReportModel> key6 = ReportModel.class;
        Class<ReportModel> key7 = ReportModel.class;
        Class<ReportModel> key8 = ReportModel.class;
        Class<ReportModel> key9 = ReportModel.class;
        Class<ReportModel> key10 = ReportModel.class;
        Class<ReportModel> key11 = ReportModel.class;
        Class<ReportModel> key12 = ReportModel.class;
        Class<ReportModel> key13 = ReportModel.class;
        Class<ReportModel> key14 = ReportModel.class;
        ChainHelper.wrap(HashUtils.singleEntry(ReportModel.class,
                HashUtils.withIndex(HashUtils.singleEntry(key14,
                HashUtils.withIndex(HashUtils.singleEntry(key13,
                HashUtils.withIndex(HashUtils.singleEntry(key12,
                HashUtils.withIndex(HashUtils.singleEntry(key11,
                HashUtils.withIndex(HashUtils.singleEntry(key10,
                HashUtils.withIndex(HashUtils.singleEntry(key9,
                HashUtils.withIndex(HashUtils.singleEntry(key8,
                HashUtils.withIndex(HashUtils.singleEntry(key7,
                HashUtils.withIndex(HashUtils.singleEntry(key6,
                HashUtils.withIndex(HashUtils.singleEntry(key5,
                HashUtils.withIndex(HashUtils.singleEntry(key4,
                HashUtils.withIndex(HashUtils.singleEntry(key3,
                HashUtils.withIndex(HashUtils.singleEntry(key2,
                HashUtils.withIndex(HashUtils.singleEntry(key1, new IntValueRef(1)), 2)), 3)), 4)), 5)),
                6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)));
    }

    @Override
    public final void a(Object value, Object context) {
        // Thrown for every input, so encoding through this class always fails.
        throw HashUtils.unsupported(value);
    }
}
