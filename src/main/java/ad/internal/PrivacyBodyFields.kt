/*
 * Groups nullable privacy values for a request body; each one defaults to null except the
 * standards list.
 */
package ad.internal

import consent.settings.ConsentSetting
import org.json.JSONObject

data class PrivacyBodyFields(
    val openRtbConsent: Int? = null,
    val whitelistedPrivacyStandardsList: List<ConsentSetting>? = ArrayList(),
    val openRtbGdpr: Int? = null,
    val openRtbCoppa: Int? = null,
    val privacyListAsJson: JSONObject? = null,
    val piDataUseConsent: String? = null
)
