// Stands for R8-merged kotlinx.coroutines flows (kind 0: flow { } over a FlowBlock; kind 1: combine of an array of flows, emitting their latest values).
package flow

import blocks.FlowBlock
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class SourceFlow(val kind: Int, val arg: Any?) : ValueFlow {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (kind == 0) (arg as FlowBlock).invoke(collector)
        else combine(*(arg as Array<*>).map { it as ValueFlow }.toTypedArray()) { it.toList() }.collect(collector)
    }
}
