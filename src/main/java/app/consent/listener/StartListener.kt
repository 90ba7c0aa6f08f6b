/*
 * A start listener with one callback, which receives the error when start fails.
 */
package app.consent.listener

import com.chartboost.sdk.events.StartError

interface StartListener {
    fun onStartFailed(event: StartError)
}
