/*
 * Runs the chain by giving it a d_2 that wraps this runner, the collector and a shared ObjectRef
 * starting at d6.g_2.a. If chain.a suspends, the suspension marker is passed back; any other
 * result becomes Unit.
 */
package flow;

import flow.b_2;
import flow.d_2;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref;

public final class ScopedFlowRunner implements FlowAction {

    public final b_2 chain;

    public ScopedFlowRunner(b_2 chain) {
        this.chain = chain;
    }

    @Override
    public final Object run(FlowStep collector, k5.g_2 context) {
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = d6.g_2.a;

        d_2 mapper = new d_2(this, holder, collector);

        Object result = chain.a(mapper, context);

        return (result == CoroutineSingletons.COROUTINE_SUSPENDED) ? result : Unit.INSTANCE;
    }
}
