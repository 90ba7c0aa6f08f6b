/*
 * Acts as its own network callback: a success is ignored and a failure is only logged under the
 * click tag. EventMarker callback is held but not called here.
 */
package ad.internal

import com.chartboost.sdk.internal.Model.CBError
import org.json.JSONObject

/**
 * The click endpoint's request parts: the service that sends it and the builder of its common body.
 */
class ClickRequest(val networkService: NetworkService, val bodyBuilder: RequestBuilder) : NetworkRequest.Callback {
    var callback: EventMarker? = null

    override fun onRequestSucceeded(n: NetworkRequest, obj: JSONObject?) {}

    override fun onRequestFailed(n: NetworkRequest, cbError: CBError) {
        Logger.error(ClickLogTag.logTag, "Click failed: " + cbError.b)
    }
}
