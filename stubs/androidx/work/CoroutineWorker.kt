// Stand-in for androidx.work.CoroutineWorker: a worker whose doWork suspends; its result goes to future.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    val future: SettableFuture<Result> = SettableFuture.create()

    abstract suspend fun doWork(): Result
}
