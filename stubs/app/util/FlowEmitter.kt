// Stands for kotlinx.coroutines.flow's emitAllImpl: sends the channel's values to the collector (the channel is consumed).
package app.util

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

object FlowEmitter {
    suspend fun emitChannel(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean) = collector.emitAll(channel)
}
