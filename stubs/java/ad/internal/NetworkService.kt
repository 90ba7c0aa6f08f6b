/*
 * Stand-in for the Chartboost SDK's network service, which no registry serves: it POSTs each request's JSON
 * body on a background thread and hands the answer to the request's callback. The setting "ggm.server" (a
 * system property, e.g. http://127.0.0.1:8080) sends requests to a local server: https://host/path becomes
 * <ggm.server>/host/path.
 */
package ad.internal

import com.chartboost.sdk.internal.Model.CBError
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject

class NetworkService {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "NetworkService").apply { isDaemon = true } }

    fun submit(request: NetworkRequest) {
        executor.execute { send(request) }
    }

    private fun send(request: NetworkRequest) {
        val server = System.getProperty("ggm.server")
        val url = if (server == null) request.url else server + "/" + request.url.substring(request.url.indexOf("://") + 3)
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(request.body.toString().toByteArray()) }
            val code = connection.responseCode
            if (code !in 200..299) {
                request.callback?.onRequestFailed(request, CBError("HTTP $code"))
                return
            }
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            request.callback?.onRequestSucceeded(request, if (text.isBlank()) null else JSONObject(text))
        } catch (e: Exception) {
            request.callback?.onRequestFailed(request, CBError(e.toString()))
        }
    }
}
