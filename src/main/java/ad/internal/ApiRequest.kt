/*
 * Joins host and path by plain concatenation, so one of them must supply the slash; the body is
 * copied through its JSON text.
 */
package ad.internal

import com.chartboost.sdk.impl.o7
import org.json.JSONObject

/**
 * A request to host + path whose body starts as a copy of the common request body.
 */
class ApiRequest(host: String, path: String, request: Request, val priority: o7, callback: NetworkRequest.Callback?) :
    NetworkRequest(host + path, JSONObject(request.body.toString()), callback) {
    var isMandatory = false
}
