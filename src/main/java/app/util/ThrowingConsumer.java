/*
 * A singleton callback whose a method ignores its second argument and throws what
 * HashUtils.asException returns for the first.
 */
package app.util;

public final class ThrowingConsumer implements j4.d_2 {
    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    @Override // j4.d_2
    public final void a(Object obj, Object obj2) {
        throw HashUtils.asException(obj);
    }

    static {
        z3.k0_2.b(HashUtils.withProperty(o0_2.class, HashUtils.withTag(HashUtils.withProperty(o0_2.class, HashUtils.withTag(HashUtils.withProperty(o0_2.class, new k0_2(1)), 2)), 3)));
    }
}
