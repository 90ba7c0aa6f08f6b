/*
 * Stand-in for the Chartboost SDK's event reporter, which no registry serves (the real one uploads to
 * Chartboost's tracking server): each event is logged under the tag "ErrorReporter". The fragments call it
 * as ConsentPersistenceReporter and as ErrorReporter, and name its event o9 also TrackingEvent.
 */
package ad.internal

import android.util.Log
import com.chartboost.sdk.impl.o9

object ConsentPersistenceReporter {
    @JvmStatic
    fun report(event: o9) {
        if (event.e == o9.a.CRITICAL) Log.e("ErrorReporter", event.toString()) else Log.i("ErrorReporter", event.toString())
    }
}

typealias ErrorReporter = ConsentPersistenceReporter

typealias TrackingEvent = o9
