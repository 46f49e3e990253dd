// Stands for the collector of kotlinx.coroutines' DistinctFlowImpl.collect (R8 name a = emit): passes a value on when it differs from the one before.
package flow;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

public final class d_2 implements FlowStep {
    public final ScopedFlowRunner flow;
    public final Ref.ObjectRef previous;
    public final FlowStep collector;

    public d_2(ScopedFlowRunner flow, Ref.ObjectRef previous, FlowStep collector) {
        this.flow = flow;
        this.previous = previous;
        this.collector = collector;
    }

    public Object a(Object value, k5.b_2 cont) {
        if (previous.element != d6.g_2.a && Objects.equals(previous.element, value)) return kotlin.Unit.INSTANCE;
        previous.element = value;
        return collector.emit(value, cont);
    }

    @Override
    public Object emit(Object value, k5.b_2 cont) { return a(value, cont); }
}
