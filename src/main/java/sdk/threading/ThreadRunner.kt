/*
 * Singleton that posts work to the main thread or to a dedicated background looper thread; both
 * looper threads are started and given handlers when the object is first used.
 */
package sdk.threading

import android.os.Handler
import android.os.Looper

object ThreadRunner {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val backgroundThread = LooperThread("isadplayer-background").apply {
        start()
        // initHandler runs after start so that the looper it binds to already exists.
        initHandler()
    }
    private val callbackThread = LooperThread("isadplayer-publisher-callbacks").apply {
        start()
        initHandler()
    }

    fun postToMainThread(action: Runnable) {
        // A zero delay queues the action behind work already posted, even when called from the
        // main thread.
        mainHandler.postDelayed(action, 0L)
    }

    fun postToBackground(action: Runnable) {
        backgroundThread.postDelayed(action, 0L)
    }

}
