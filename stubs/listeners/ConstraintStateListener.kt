// Stands for WorkManager's OnConstraintsStateChangedListener.
package listeners

import model.WorkItem

fun interface ConstraintStateListener {
    fun onConstraintsStateChanged(spec: WorkItem, state: Any?)
}
