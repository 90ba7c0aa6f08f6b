/*
 * callback is a var, so it can be swapped or cleared after construction, and each Callback method
 * gets the request itself, so one callback can serve several requests.
 */
package ad.internal

import com.chartboost.sdk.internal.Model.CBError
import org.json.JSONObject

/**
 * A request to url with a JSON body; the network service hands its answer to callback.
 */
open class NetworkRequest(val url: String, val body: JSONObject, var callback: Callback?) {
    interface Callback {
        fun onRequestSucceeded(n: NetworkRequest, obj: JSONObject?)

        fun onRequestFailed(n: NetworkRequest, cbError: CBError)
    }
}
