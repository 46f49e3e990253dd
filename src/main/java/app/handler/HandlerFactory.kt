/*
 * Reflectively calls Handler.createAsync on the main looper when the object first loads and wraps
 * the result in a HandlerDispatcher.
 */
package app.handler

import android.os.Handler
import android.view.Choreographer

object HandlerFactory {

    /**
     * runCatching turns any reflection or construction failure into a null dispatcher instead of
     * an exception.
     */
    private val dispatcher = runCatching {
        HandlerDispatcher(handler = createAsyncHandler(android.os.Looper.getMainLooper()), false)
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    // Looks up Handler.createAsync reflectively and invokes it for the given looper.
    @JvmStatic
    fun createAsyncHandler(looper: android.os.Looper): Handler {
        return Handler::class.java
            .getDeclaredMethod("createAsync", android.os.Looper::class.java)
            .invoke(null, looper) as Handler
    }
}
