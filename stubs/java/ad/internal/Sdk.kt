/*
 * Stand-in for the Chartboost SDK's dependency container, which no registry serves: initialize(context)
 * builds the parts app.consent and AdInstanceFactory read (the config, the privacy store kept in the
 * app's SharedPreferences, the main-thread handler, the executors).
 */
package ad.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.consent.privacy.settings.StandardConsent
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

object Sdk {
    lateinit var dependencies: Dependencies
        private set

    @JvmField
    val core = Core()

    private val services = Services()

    private val helpers = Helpers()

    @JvmStatic
    fun isInitialized(): Boolean = ::dependencies.isInitialized

    @JvmStatic
    fun initialize(context: Context) {
        val app = context.applicationContext
        val preferences = app.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE)
        dependencies = Dependencies(app, AtomicReference(SdkConfig()), PrivacyHandler(ConsentStore(PrivacyStandardStore(preferences))))
    }

    fun services(): Services = services

    fun helpers(): Helpers = helpers

    /** a: the app's context, b: the SDK config, j: its holder, d(): the privacy parts. */
    class Dependencies(@JvmField val a: Context?, @JvmField val b: AtomicReference<SdkConfig>?, private val privacy: PrivacyHandler) {
        @JvmField
        val j: Lazy<ConfigHolder> = lazy { ConfigHolder(b ?: AtomicReference(SdkConfig())) }

        fun d(): PrivacyComponents = PrivacyComponents(privacy)
    }

    class ConfigHolder(private val config: AtomicReference<SdkConfig>) {
        fun config(): SdkConfig = config.get()
    }

    class PrivacyComponents(private val privacy: PrivacyHandler) {
        fun privacy(): PrivacyHandler = privacy
    }

    class Services {
        private val handler by lazy { Handler(Looper.getMainLooper()) }
        private val trimmer by lazy { TextTrimmer() }

        fun uiHandler(): Handler = handler

        internal fun textTrimmer(): TextTrimmer = trimmer
    }

    class Core {
        private val executors = Executors()

        fun executors(): Executors = executors
    }

    class Executors {
        private val scheduled by lazy { java.util.concurrent.Executors.newSingleThreadScheduledExecutor { Thread(it, "Sdk").apply { isDaemon = true } } }

        fun scheduled(): ScheduledExecutorService = scheduled
    }

    class Helpers {
        private val helper = AdHelper()

        fun get(): AdHelper = helper
    }
}

/** The SDK's server config: data use and Open Measurement switches. */
class SdkConfig(@JvmField val dataUseEnabled: Boolean = true, @JvmField val omConfig: OmConfig? = null)

class OmConfig(@JvmField val isEnabled: Boolean, @JvmField val verificationEnabled: Boolean)

class PrivacyHandler(@JvmField val consentStore: ConsentStore?)

class ConsentStore(@JvmField val privacyStandardStore: PrivacyStandardStore)

/** The privacy standards set so far, by name, and the preferences they are saved in. */
class PrivacyStandardStore(@JvmField var preferences: SharedPreferences?) {
    @JvmField
    val consents: MutableMap<String, StandardConsent> = HashMap()
}
