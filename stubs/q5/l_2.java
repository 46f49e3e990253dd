// Stands for kotlin.jvm.functions.Function1 (R8 name h(x) = invoke(x)).
package q5;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1 {
    Object h(Object p1);

    @Override
    default Object invoke(Object p1) { return h(p1); }
}
