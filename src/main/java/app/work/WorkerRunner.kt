/*
 * Adapts a CoroutineWorker into a suspending block. The block runs doWork and completes the
 * worker's future with its result or with any Throwable it throws, so the future is completed
 * either way.
 */
package app.work

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

class WorkerRunner(
    private val worker: CoroutineWorker,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val future = worker.future
        try {
            future.set(worker.doWork())
        } catch (e: Throwable) {
            future.setException(e)
        }
    }
}
