// Stands for kotlin.jvm.functions.Function0 (R8 name a() = invoke()).
package q5;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() { return a(); }
}
