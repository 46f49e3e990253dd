// Stands for kotlinx.coroutines.flow.Flow.
package flow

import kotlinx.coroutines.flow.Flow

interface ValueFlow : Flow<Any?>
