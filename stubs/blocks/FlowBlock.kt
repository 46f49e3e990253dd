// Stands for R8-merged kotlinx.coroutines suspend lambdas (kind 0: send a flow into a producer; kind 1: emit a constraint's states): collects target into the receiver.
package blocks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowBlock(val target: Any?, val completion: Continuation<*>?, val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(receiver: Any?) = (target as Flow<Any?>).collect {
        if (receiver is SendChannel<*>) (receiver as SendChannel<Any?>).send(it) else (receiver as FlowCollector<Any?>).emit(it)
    }
}
