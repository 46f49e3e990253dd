/*
 * Singleton handler that hands z3.k0_2.b a ReportModel description tagged FieldTag(1) on class
 * load; a() always throws.
 */
package app.util;

public final class SingleFieldHandler implements j4.d_2 {
    public static final SingleFieldHandler INSTANCE = new SingleFieldHandler();

    static {
        z3.k0_2.b(HashUtils.describe(ReportModel.class, new FieldTag(1)));
    }

    @Override
    public final void a(Object obj, Object p1) {
        throw HashUtils.toError(obj);
    }
}
