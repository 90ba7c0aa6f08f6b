/*
 * Lets a ConsentSetting be read in privacy-standard terms: both properties default to the
 * setting's own name and value.
 */
package app.consent.privacy.settings

import consent.settings.ConsentSetting

/**
 * A consent setting stored as a privacy standard: the standard is its name, the consent its value.
 */
interface StandardConsent : ConsentSetting {
    val privacyStandard: String
        get() = name

    val consent: Any
        get() = value
}
