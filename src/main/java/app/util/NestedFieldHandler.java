/*
 * Singleton handler whose static initializer passes a ReportModel description, FieldTag(1) nested
 * under tags 2 and 3, to z3.k0_2.b; a() always throws.
 */
package app.util;

public final class NestedFieldHandler implements j4.d_2 {
    public static final NestedFieldHandler INSTANCE = new NestedFieldHandler();

    static {
        Class<ReportModel> cls = ReportModel.class;
        z3.k0_2.b(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void a(Object obj, Object p1) {
        throw HashUtils.toError(obj);
    }
}
