// Stands for kotlin.jvm.functions.Function2 (R8 name g(x, y) = invoke(x, y)).
package q5;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2 {
    Object g(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) { return g(p1, p2); }
}
