/*
 * HandlerThread that owns a Handler on its own looper, used to post delayed tasks to that thread.
 */
package sdk.threading

import android.os.Handler
import android.os.HandlerThread

class LooperThread(name: String) : HandlerThread(name) {
    private var handler: Handler? = null
    fun initHandler() {
        handler = Handler(looper)
    }

    fun postDelayed(task: Runnable, delayMs: Long) {
        // Before initHandler has run, the handler is null and the task is skipped silently.
        handler?.postDelayed(task, delayMs)
    }
}
