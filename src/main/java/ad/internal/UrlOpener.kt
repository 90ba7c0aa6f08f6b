/*
 * Opens a clicked link with ACTION_VIEW and reports exactly one outcome to the callback: success,
 * or failure with URI_UNRECOGNIZED when no app handles the link. UrlOpenTask wraps the same open
 * call as a Runnable for the executor.
 */
package ad.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.chartboost.sdk.internal.Model.CBError
import java.util.concurrent.Executor

/**
 * Opens a clicked link in the app that handles it and tells the impression the outcome. Web links are
 * opened through executor (UrlOpenTask).
 */
class UrlOpener(val executor: Executor) {
    /**
     * Logs first, then forwards the success flag unchanged; open always passes false here.
     */
    fun onOpenFailure(callback: ImpressionIntermediateCallback, success: Boolean, url: String?, error: CBError.CBClickError) {
        Logger.error("CBURLOpener", "Cannot open URL: $url ($error)")
        callback.onUrlOpened(success, url, error)
    }

    /**
     * Behaves the same as open.
     */
    fun openNonHttpUrl(context: Context, callback: ImpressionIntermediateCallback, url: String) {
        open(context, callback, url)
    }

    fun open(context: Context, callback: ImpressionIntermediateCallback, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onOpenFailure(callback, false, url, CBError.CBClickError.URI_UNRECOGNIZED)
            // The return keeps a failed open from also reporting success.
            return
        }
        callback.onUrlOpened(true, url, null)
    }
}

/**
 * run executes open on the executor's thread with the context captured here.
 */
class UrlOpenTask(val urlOpener: UrlOpener, val url: String, val context: Context, val callback: ImpressionIntermediateCallback) : Runnable {
    override fun run() {
        urlOpener.open(context, callback, url)
    }
}
