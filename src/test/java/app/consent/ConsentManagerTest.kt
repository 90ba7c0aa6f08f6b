/*
 * Checks that ConsentManager.saveDataUseConsent initialises the Sdk and keeps one consent entry
 * per privacy standard name. The entries are saved as a JSON array under privacy_standards in the
 * cbPrefs preferences. The saved helper reads that array back into a map from standard name to
 * consent value, so both replacement and rejection can be checked by size and content.
 */
package app.consent

import ad.internal.Sdk
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.chartboost.sdk.privacy.model.GDPR
import consent.settings.ConsentBase
import consent.settings.CoppaConsent
import consent.settings.LgpdConsent
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun saved(): Map<String, Any> {
        val prefs = app.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE)
        val array = JSONArray(prefs.getString("privacy_standards", "[]"))
        // Values keep their JSON types: COPPA and LGPD save booleans while the GDPR setting saves
        // the string 1, so the expected maps mix true, false and "1". If two array entries shared
        // a name, associate would keep the later one.
        return (0 until array.length()).associate { array.getJSONObject(it).let { o -> o.getString("privacyStandard") to o.get("consent") } }
    }

    @Test
    fun consentSettingsAreKeptByNameAndSaved() {
        ConsentManager.saveDataUseConsent(app, CoppaConsent(true))
        assertTrue(Sdk.isInitialized())
        assertTrue(ConsentManager.isDataUseEnabled())
        ConsentManager.saveDataUseConsent(app, LgpdConsent(false))
        ConsentManager.saveDataUseConsent(app, GDPR(true))
        assertEquals(mapOf("coppa" to true, "lgpd" to false, "gdpr" to "1"), saved())
        // a later setting of the same standard replaces the earlier one
        ConsentManager.saveDataUseConsent(app, CoppaConsent(false))
        assertEquals(mapOf("coppa" to false, "lgpd" to false, "gdpr" to "1"), saved())

        // a setting without a name is reported, not kept
        ConsentManager.saveDataUseConsent(app, object : ConsentBase() {})
        assertEquals(3, saved().size)
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").any { it.msg.startsWith("consent_persistence_error") })
    }
}
