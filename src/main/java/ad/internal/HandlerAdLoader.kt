/*
 * Builds an AdApi subclass that also keeps the given Handler as a public property.
 */
package ad.internal

import android.os.Handler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * Only uiHandler is stored here; every other dependency goes straight to the AdApi constructor in
 * the same order.
 */
class HandlerAdLoader(
    adUnitLoader: AdUnitLoader,
    adUnitRenderer: AdUnitRenderer,
    val uiHandler: Handler,
    sdkConfig: AtomicReference<SdkConfig>,
    backgroundExecutorService: ScheduledExecutorService,
    adApiCallbackSender: AdApiCallbackSender,
    session: Session,
    base64Wrapper: Base64Wrapper,
) : AdApi(adUnitLoader, adUnitRenderer, sdkConfig, backgroundExecutorService, adApiCallbackSender, session, base64Wrapper)
