/*
 * Builds ad objects of type T by passing eight shared collaborators to a constructor function
 * supplied by `get`. Property initializers and the init block run in declaration order.
 * lazyComponents is set first, and init reads it to wire the data source and request handler. The
 * UI handler, executor, helper, trimmer and connector then come from dependencyContainer.
 */
package ad.internal

import ad.ConsentScope
import android.os.Handler
import com.chartboost.sdk.impl.e
import com.chartboost.sdk.impl.d_2
import com.chartboost.sdk.impl.w
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

internal class AdInstanceFactory<T>(
    adType: AdType,
    private val get: () -> (Function8<AdDataSource, AdRequestHandler, Handler, AtomicReference<AdState>, ScheduledExecutorService, AdConnector, AdHelper, TextTrimmer, T>),
    private val scope: ConsentScope?,
    private val dependencyContainer: Sdk = Sdk
) {
    private val lazyComponents: Lazy<w> = lazy(e.a(this, adType))
    private val dataSource: AdDataSource
    private val requestHandler: AdRequestHandler

    init {
        // Reading value forces the lazy component set during construction, so both collaborators
        // below are built from one instance.
        val components = lazyComponents.value
        dataSource = AdDataSource(
            components.d_4,
            components.b.f(),
            components.b.g(),
            components.b.p(),
            components.h.value as AdPool,
            components.l_3.value as AdPayload,
            components.m.value as AdAssetStore,
            components.g
        )
        requestHandler = AdRequestHandler(
            components.d_4,
            components.b.g(),
            components.b.f(),
            components.b.p(),
            components.p.value as AdCache,
            components.s.value as AdLoader,
            components.t.value as ShowTask,
            components.r.value as AdEventSource,
            components.e.a(),
            components.g
        )
    }

    private val uiHandler: Handler = dependencyContainer.services().uiHandler()
    /**
     * The reference is created on the first create() call and then reused, so every T from this
     * factory shares one AtomicReference.
     */
    private val sharedRef: Lazy<AtomicReference<AdState>> = lazy(e.b(this))
    private val executor: ScheduledExecutorService = dependencyContainer.core.executors().scheduled()
    private val helper: AdHelper = dependencyContainer.helpers().get()
    private val textProcessor: TextTrimmer = dependencyContainer.services().textTrimmer()
    private val connector: AdConnector = d_2(dependencyContainer.services()).b.value as AdConnector

    /**
     * get() runs on every call, so the supplier may hand back a different constructor each time.
     * All arguments are this factory's single instances.
     */
    fun create(): T = get().invoke(dataSource, requestHandler, uiHandler, sharedRef.value, executor, connector, helper, textProcessor)
}
