/*
 * Reads and stores data-use consent through the Sdk singleton's dependencies. Reading requires an
 * Sdk that is already initialized. Saving first tries to initialize the Sdk from the given
 * context. It then puts the setting into a map keyed by name and rewrites the whole map to
 * preferences.
 */
package app.consent

import android.content.Context
import ad.internal.ConsentPersistenceReporter
import ad.internal.CriticalEvent
import ad.internal.ErrorLogger
import ad.internal.Sdk
import consent.settings.ConsentBase
import consent.settings.ConsentSetting
import app.consent.privacy.settings.StandardConsent
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.GDPR
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ConsentManager {

    /**
     * Returns false when the Sdk is not initialized, when dependency a or b is null, or when
     * reading the config throws. Otherwise it returns the config's dataUseEnabled flag.
     */
    @JvmStatic
    fun isDataUseEnabled(): Boolean {
        if (!Sdk.isInitialized()) return false

        val dependencies = Sdk.dependencies
        if (dependencies.a == null || dependencies.b == null) return false

        return try {
            dependencies.j.value.config().dataUseEnabled
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun saveDataUseConsent(context: Context, dataUseConsent: ConsentSetting) {
        if (!Sdk.isInitialized()) {
            Sdk.initialize(context)
        }
        // Initialization can fail, so this check runs again before dependencies are touched.
        if (!Sdk.isInitialized()) return

        val consentStore = Sdk.dependencies.d().privacy().consentStore ?: return

        val name = (dataUseConsent as ConsentBase).name
        // A null or empty name is reported and logged, and nothing is stored or persisted.
        if (name.isNullOrEmpty()) {
            try {
                ConsentPersistenceReporter.report(CriticalEvent("consent_persistence_error", "", "", ""))
            } catch (e: Exception) {
            }
            ErrorLogger.error("PutDataUseConsentUseCase", "addDataUseConsent failed")
            return
        }

        if (dataUseConsent is GDPR || dataUseConsent is CCPA) {
        }

        with(consentStore.privacyStandardStore) {
            ErrorLogger.info("Chartboost", "Added privacy standard: $name with consent: ${(dataUseConsent as StandardConsent).value}")
            // A repeated name replaces the earlier setting, so each standard keeps exactly one
            // consent.
            consents[name] = dataUseConsent
            if (preferences != null) {
                // Persist every stored standard as a JSON array
                val array = JSONArray()
                for (setting in consents.values) {
                    val json = JSONObject()
                    // If put throws, the entry is still appended, possibly with only
                    // privacyStandard filled in.
                    try {
                        json.put("privacyStandard", setting.privacyStandard)
                        json.put("consent", setting.consent)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    array.put(json)
                }
                // Replaces the whole privacy_standards value; for example, two stored standards
                // give a two-element array.
                preferences?.edit()?.putString("privacy_standards", array.toString())?.apply()
            }
        }
    }

}
