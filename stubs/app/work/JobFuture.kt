// Stands for WorkManager's JobListenableFuture: the future (result) a coroutine job completes.
package app.work

import androidx.work.impl.utils.futures.SettableFuture

class JobFuture(val result: SettableFuture<Any?>)
