// Stands for kotlinx.coroutines.flow.FlowKt's emitAllImpl (R8 moved it here as a): sends the channel's values to the collector.
package a4;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class ya {
    public static Object a(Object collector, Object channel, boolean consume, Continuation cont) {
        return FlowKt.emitAll((FlowCollector) collector, (ReceiveChannel) channel, cont);
    }
}
