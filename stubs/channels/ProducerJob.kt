// Stands for kotlinx.coroutines' ProducerCoroutine: a channel that a coroutine in context fills (start: CoroutineStart by ordinal).
package channels

import blocks.FlowBlock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ProducerJob(val context: CoroutineContext, val channel: Channel<Any?>) : Channel<Any?> by channel {
    fun start(start: Int, receiver: Any?, block: FlowBlock) {
        CoroutineScope(context).launch(start = CoroutineStart.entries[start]) {
            try {
                block.invoke(receiver)
            } finally {
                channel.close()
            }
        }
    }
}
