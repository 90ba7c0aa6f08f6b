/*
 * Thin aliases: each delegates unchanged to putJsonSafely, requireNonNull or
 * checkSessionNotFinished, so those functions decide what null or finished input does.
 */
package ad.internal

import org.json.JSONObject

/**
 * The checks and the JSON put that the click code calls under these names.
 */
object SdkUtils {
    fun putJson(json: JSONObject, key: String, value: Any?) = putJsonSafely(json, key, value)

    fun checkNotNull(value: Any?, message: String) = value.requireNonNull(message)

    fun checkNotFinished(adSession: AdSession) = adSession.checkSessionNotFinished()
}
