// Stands for kotlinx.coroutines' DistinctFlowImpl (distinctUntilChanged); collectTo = collect.
package flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class DistinctFlow(val upstream: ValueFlow) {
    suspend fun collectTo(collector: FlowCollector<Any?>) = upstream.distinctUntilChanged().collect(collector)
}
