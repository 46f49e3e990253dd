// Stands for kotlin.SynchronizedLazyImpl, the object lazy { } returns (a() = getValue()).
package d5;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class e_2 implements Lazy {
    private final Lazy lazy;

    public e_2(Function0 initializer) { lazy = LazyKt.lazy(initializer); }

    public Object a() { return lazy.getValue(); }
    @Override public Object getValue() { return lazy.getValue(); }
    @Override public boolean isInitialized() { return lazy.isInitialized(); }
    @Override public String toString() { return lazy.toString(); }
}
