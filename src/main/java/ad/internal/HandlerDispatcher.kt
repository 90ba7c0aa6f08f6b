/*
 * Implements TaskDispatcher by posting each call, optionally delayed, to the given Handler, which
 * runs it on that Handler's looper thread.
 */
package ad.internal

import android.os.Handler

internal class HandlerDispatcher(private val uiHandler: Handler) :
    TaskDispatcher {
    override fun postDelayed(delayMillis: Long, call: () -> Unit) {
        uiHandler.postDelayed(call, delayMillis)
    }

    override fun post(call: () -> Unit) {
        uiHandler.post(call)
    }
}
