package ad.internal

import com.chartboost.sdk.internal.Model.CBError
import org.json.JSONObject

/**
 * Callback for the install request; failures are reported as errors.
 */
class InstallRequestCallback(val networkService: NetworkService, val requestBodyBuilder: RequestBuilder) : NetworkRequest.Callback {

    /**
     * A successful install request needs no handling, so the response, possibly null, is ignored.
     */
    override fun onRequestSucceeded(n: NetworkRequest, obj: JSONObject?) {
        // Do nothing; not required.
    }

    override fun onRequestFailed(n: NetworkRequest, cbError: CBError) {
        // Sends the error's b value under install_request_error with empty extra fields.
        ErrorReporter.report(TrackingEvent("install_request_error", cbError.b, "", ""))
    }
}
