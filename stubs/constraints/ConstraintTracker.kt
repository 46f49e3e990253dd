// Stands for WorkManager's WorkConstraintsTracker: the controllers of each constraint, each a flow of its state.
package constraints

import flow.ValueFlow
import model.WorkItem

class ConstraintTracker(val controllers: List<Controller>) {
    interface Controller : ValueFlow {
        fun appliesTo(spec: WorkItem): Boolean
    }
}
