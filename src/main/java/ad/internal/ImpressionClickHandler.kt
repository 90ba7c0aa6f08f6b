/*
 * Declares what happens on a click of one impression: sendClick reports it with a location and
 * nullable playback times, openUrl follows the link, and the remaining methods report an error, a
 * dismissal or the display.
 */
package ad.internal

import android.content.Context
import com.chartboost.sdk.impl.s5
import com.chartboost.sdk.internal.Model.CBError

/**
 * What an impression does on a click: report it, open its link and handle the outcome.
 */
interface ImpressionClickHandler {
    fun sendClick(location: String, playbackTime: Float?, totalTime: Float?)

    fun setClicked(click: Boolean)

    fun openUrl(context: Context, url: String?, shouldDismiss: Boolean?)

    fun onClickError(url: String, error: CBError.CBClickError)

    fun onDismiss()

    fun onDisplayed(context: Context, shouldDismiss: Boolean?, impressionState: s5): Boolean
}
