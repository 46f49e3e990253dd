/*
 * Singleton handler that gives z3.k0_2.b a ReportModel description with FieldTag(1) wrapped in
 * tags 2 then 3; a() always throws.
 */
package app.util;

public final class PairFieldHandler implements j4.d_2 {
    public static final PairFieldHandler INSTANCE = new PairFieldHandler();

    static {
        Class<ReportModel> cls = ReportModel.class;
        z3.k0_2.b(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void a(Object obj, Object p1) {
        throw HashUtils.toError(obj);
    }
}
