/*
 * Base for named consent settings: subclasses set name and value in their init blocks, and
 * reportError sends a consent_creation_error event through ConsentPersistenceReporter.
 */
package consent.settings

import ad.internal.ConsentPersistenceReporter
import ad.internal.CriticalEvent
import app.consent.privacy.settings.StandardConsent

abstract class ConsentBase : StandardConsent {
    override var name: String = ""
    override var value: Any = ""

    fun reportError(event: String) {
        try {
            ConsentPersistenceReporter.report(
                CriticalEvent(
                    "consent_creation_error",
                    event,
                    "",
                    ""
                )
            )
            // The exception thrown here is caught by the block's own catch, so callers see only a
            // printed stack trace and the call returns normally.
            throw Exception(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
