/*
 * The base listener for ad lifecycle callbacks: load, show request, shown, click and impression.
 * The load, shown and click callbacks also receive a nullable error of the matching type. The
 * show-request and impression callbacks receive only the event.
 */
package app.consent.listener

import app.consent.event.ClickEvent
import app.consent.event.ImpressionEvent
import app.consent.event.LoadEvent
import app.consent.event.ShowEvent
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ShowError

interface AdEventListener {
    fun onAdLoaded(event: LoadEvent, error: CacheError?)
    fun onAdRequestedToShow(event: ShowEvent)
    fun onAdShown(event: ShowEvent, error: ShowError?)
    fun onAdClicked(event: ClickEvent, error: ClickError?)
    fun onImpressionRecorded(event: ImpressionEvent)
}
