/*
 * Pairs an AppRequest with an optional AdUnit or CBError, plus two timings that default to zero.
 */
package ad.internal

import com.chartboost.sdk.internal.Model.CBError

data class LoadResult(
    val appRequest: AppRequest,
    val adUnit: AdUnit? = null,
    val error: CBError? = null,
    val requestResponseCodeNs: Long = 0L,
    val readDataNs: Long = 0L
)
