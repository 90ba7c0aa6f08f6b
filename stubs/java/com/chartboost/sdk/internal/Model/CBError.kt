/*
 * Stand-in for the Chartboost SDK class com.chartboost.sdk.internal.Model.CBError, which no registry serves:
 * only the members the ad.internal fragments call.
 */
package com.chartboost.sdk.internal.Model

/** An SDK error; b is its description. */
class CBError(@JvmField val b: String) {
    enum class CBClickError { URI_INVALID, URI_UNRECOGNIZED, INTERNAL }
}
