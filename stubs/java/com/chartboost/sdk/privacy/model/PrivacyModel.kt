/*
 * Stand-ins for the Chartboost SDK's privacy standards com.chartboost.sdk.privacy.model.GDPR and CCPA, which no
 * registry serves: consent settings like consent.settings.CoppaConsent.
 */
package com.chartboost.sdk.privacy.model

import consent.settings.ConsentBase

/**
 * Takes a boolean here, where the library's GDPR and CCPA each take a consent enum that carries
 * these values.
 */
class GDPR(consent: Boolean) : ConsentBase() {
    init {
        name = "gdpr"
        value = if (consent) "1" else "0"
    }
}

class CCPA(optIn: Boolean) : ConsentBase() {
    init {
        name = "us_privacy"
        value = if (optIn) "1YN-" else "1YY-"
    }
}
