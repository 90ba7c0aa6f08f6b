/*
 * Stand-ins for the Chartboost SDK's event errors com.chartboost.sdk.events.*, which no registry serves:
 * only what app.consent and ad.internal name.
 */
package com.chartboost.sdk.events

/**
 * Holds no code or cause here, and neither do ShowError and StartError, unlike the library, where
 * each of these errors carries both.
 */
class CacheError

class ShowError

class StartError

/** A click error: its code and cause. */
class ClickError(val code: Code, val exception: Exception?) {
    enum class Code { URI_INVALID, URI_UNRECOGNIZED, INTERNAL }
}
