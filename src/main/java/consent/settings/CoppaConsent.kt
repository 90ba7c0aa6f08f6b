/*
 * Consent setting named coppa that holds the child-directed flag; the getter casts to Boolean, so
 * only Boolean values may be stored.
 */
package consent.settings

class CoppaConsent(isChildDirected: Boolean) : ConsentBase() {
    init {
        name = "coppa"
        super.value = isChildDirected
    }

    override var value: Any
        get() = super.value as Boolean
        set(value) {
            super.value = value
        }
}
