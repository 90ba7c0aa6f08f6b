/*
 * Holds a task that reports an elapsed duration as a tracked event, built from common event data
 * with a duration field added.
 */
package sdk.auction

import org.json.JSONException
import org.json.JSONObject
import ads.mediation.sdk.report.ReportUtils
import sdk.auction.tracking.EventTracker
import sdk.task.DurationTask

class AuctionTasks {

    private inner class ReportDurationTask : DurationTask() {
        override fun run() {
            val data: JSONObject = ReportUtils.createEventData(false)
            try {
                data.put("duration", duration)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
            val reportEvent = com.ironsource.environment.c.a(
                44,
                data
            )
            EventTracker.getInstance().track(reportEvent)
        }
    }
}
