/*
 * Carries identity values for a request body; all default to null except tracking state, which
 * defaults to unknown.
 */
package ad.internal

import com.chartboost.sdk.impl.q9

data class IdentityBodyFields(
    val trackingState: q9 = q9.TRACKING_UNKNOWN,
    val identifiers: String? = null,
    val uuid: String? = null,
    val gaid: String? = null,
    val setId: String? = null,
    val setIdScope: Int? = null
)
