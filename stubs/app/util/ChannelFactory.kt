// Stands for kotlinx.coroutines.channels.Channel(capacity, onBufferOverflow) ($default form: overflow as ordinal, mask of defaults).
package app.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

object ChannelFactory {
    fun create(capacity: Int, overflow: Int, mask: Int): Channel<Any?> = Channel(capacity, BufferOverflow.entries[overflow])
}
