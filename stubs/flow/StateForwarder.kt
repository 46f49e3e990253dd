// Stands for WorkManager's collector that tells the listener each constraints state of a work spec.
package flow

import kotlinx.coroutines.flow.FlowCollector
import listeners.ConstraintStateListener
import model.WorkItem

class StateForwarder(val listener: ConstraintStateListener, val spec: WorkItem) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = listener.onConstraintsStateChanged(spec, value)
}
