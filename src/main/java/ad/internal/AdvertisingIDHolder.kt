/*
 * Pairs an advertising ID state value with the ID string, which may be null.
 */
package ad.internal

import com.chartboost.sdk.impl.q9

data class AdvertisingIDHolder(val advertisingIDState: q9, val advertisingID: String?)
