// Stands for kotlinx.coroutines.flow.FlowCollector.
package flow

import kotlinx.coroutines.flow.FlowCollector

interface ValueCollector : FlowCollector<Any?>
