/*
 * Singleton handler whose class initializer passes a nested ReportModel description to z3.k0_2.b;
 * a() never returns normally, throwing what HashUtils.toError(obj) returns.
 */
package app.util;

public final class DeepNestedFieldHandler implements j4.d_2 {
    public static final DeepNestedFieldHandler INSTANCE = new DeepNestedFieldHandler();

    static {
        Class<ReportModel> cls = ReportModel.class;
        // Nesting runs innermost first: FieldTag(1) is described, then each outer withTag wraps
        // the previous result with tags 2, 3 and so on up to 11.
        z3.k0_2.b(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, HashUtils.withTag(HashUtils.describe(cls, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void a(Object obj, Object p1) {
        throw HashUtils.toError(obj);
    }
}
