/*
 * UrlOpener calls onUrlOpened(true, url, null) on success, or false with an error code.
 */
package ad.internal

import com.chartboost.sdk.internal.Model.CBError

/**
 * Told whether a clicked link could be opened.
 */
interface ImpressionIntermediateCallback {
    fun onUrlOpened(success: Boolean, url: String?, error: CBError.CBClickError?)
}
