/*
 * Stand-in for the Chartboost SDK's logger, which no registry serves: writes to android.util.Log. The
 * fragments call it under three names (ErrorLogger, Logger and f3), joined here.
 */
package ad.internal

import android.util.Log

object ErrorLogger {
    @JvmStatic
    fun debug(tag: String?, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    @JvmStatic
    fun info(tag: String?, message: String?) {
        Log.i(tag, message.orEmpty())
    }

    @JvmStatic
    fun warn(tag: String?, message: String?) {
        Log.w(tag, message.orEmpty())
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, message: String?, e: Throwable? = null) {
        Log.e(tag, message.orEmpty(), e)
    }

    @JvmStatic
    fun e(tag: String?, message: String?) = error(tag, message)

    @JvmStatic
    fun c(tag: String?, message: String?) = error(tag, message)
}

typealias Logger = ErrorLogger

typealias f3 = ErrorLogger
