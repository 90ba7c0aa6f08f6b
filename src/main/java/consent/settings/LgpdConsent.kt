/*
 * Consent setting named lgpd that holds the behavioral-targeting flag; the getter casts to
 * Boolean, so only Boolean values may be stored.
 */
package consent.settings

class LgpdConsent(allowBehavioralTargeting: Boolean) : ConsentBase(
) {
    init {
        name = "lgpd"
        super.value = allowBehavioralTargeting
    }

    override var value: Any
        get() = super.value as Boolean
        set(value) {
            super.value = value
        }
}
