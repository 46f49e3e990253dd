// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl (R8 name i = invokeSuspend).
package k5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class b_2 extends ContinuationImpl implements g_2 {
    public b_2(Continuation completion) { super(completion); }

    public abstract Object i(Object result);

    @Override
    protected final Object invokeSuspend(Object result) { return i(result); }
}
