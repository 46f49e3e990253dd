/*
 * Singleton handler that gives z3.k0_2.b a ReportModel description with FieldTag(1) wrapped in
 * tags 2, 4, 5 and 6, with no 3; a() always throws.
 */
package app.util;

public final class QuadFieldHandler implements j4.d_2 {
    public static final QuadFieldHandler INSTANCE = new QuadFieldHandler();

    static {
        Class<ReportModel> cls = ReportModel.class;
        z3.k0_2.b(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, new FieldTag(1)), 2)), 4)), 5)), 6)));
    }

    @Override
    public final void a(Object obj, Object p1) {
        throw HashUtils.toError(obj);
    }
}
