// Stands for kotlinx-coroutines-android's HandlerContext: a dispatcher that runs blocks on the handler's thread.
package app.handler

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class HandlerDispatcher(val handler: Handler, val invokeImmediately: Boolean) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext) = !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
