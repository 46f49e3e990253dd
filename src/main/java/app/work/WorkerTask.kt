/*
 * Packs three unrelated suspending jobs into one class selected by mode, and casts first and
 * second to the types each branch expects. The tracker constructor always yields mode 2. The
 * generic constructor passes mode through and leaves tracker null, so it must be given mode 0 or
 * 1, or the !! fails. Mode 1 relays a source flow through a channel-backed producer into a
 * collector. Mode 2 combines per-controller constraint flows and forwards states to a listener.
 */
package app.work

import app.util.ChannelFactory
import app.util.FlowEmitter
import blocks.FlowBlock
import channels.ProducerJob
import constraints.ConstraintTracker
import flow.DistinctFlow
import flow.SourceFlow
import flow.StateForwarder
import flow.ValueCollector
import flow.ValueFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import listeners.ConstraintStateListener
import model.WorkItem

class WorkerTask private constructor(
    private val mode: Int,
    private val tracker: ConstraintTracker?,
    private val first: Any?,
    private val second: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(
        tracker: ConstraintTracker,
        spec: WorkItem,
        listener: ConstraintStateListener,
    ) : this(2, tracker, spec, listener)

    constructor(
        first: Any?,
        second: Any?,
        mode: Int,
    ) : this(mode, null, first, second)

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val future = first as JobFuture
                // No foreground info is available, so this always fails.
                future.result.set(throw IllegalStateException("Not implemented"))
            }
            1 -> {
                val collector = first as ValueCollector
                val source = second as SourceFlow
                // Runs the source in a producer and re-emits everything it sends.
                val producer = ProducerJob(
                    scope.newCoroutineContext(EmptyCoroutineContext),
                    ChannelFactory.create(-2, 1, 4),
                )
                producer.start(3, producer, FlowBlock(source, null, 0))
                // The collector receives items only through the producer's channel, never from the
                // source directly.
                FlowEmitter.emitChannel(collector, producer, true)
            }
            else -> {
                val spec = first as WorkItem
                val listener = second as ConstraintStateListener
                // Combines the checks that apply to the spec and reports each distinct state.
                val flows: List<ValueFlow> = tracker!!.controllers
                    .filter { it.appliesTo(spec) }
                    .map { SourceFlow(0, FlowBlock(it, null, 1)) }
                DistinctFlow(SourceFlow(1, flows.toList().toTypedArray()))
                    .collectTo(StateForwarder(listener, spec))
            }
        }
    }
}
