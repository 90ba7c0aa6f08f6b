/*
 * Extends the base ad listener with a callback for ad dismissal events.
 */
package app.consent.listener

import app.consent.event.DismissEvent

interface AdDismissListener : AdEventListener {
    fun onAdDismiss(event: DismissEvent)
}
