/*
 * Defines the accessors through which other code gets shared SDK services, configuration and
 * factories from one provider.
 */
package ad.internal

import android.content.Context
import android.view.SurfaceView
import java.util.concurrent.atomic.AtomicReference

interface SdkComponents {
    fun getRequestHandler(): RequestHandler
    /**
     * Returns the AtomicReference itself, so callers can read or replace the current SdkConfig.
     */
    fun getSdkConfig(): AtomicReference<SdkConfig>
    fun getPrivacyHandler(): PrivacyHandler
    fun getAdCache(): AdCache
    fun getNetworkService(): NetworkService
    fun getVideoCache(): VideoCacheManager
    fun getAssetLoader(): AssetLoader
    fun getSession(): Session
    /**
     * Returns a factory function rather than a player; callers invoke it with the context,
     * surface, callback, host and cache to build each VideoPlayer.
     */
    fun createAdView(): (Context, SurfaceView, VideoPlayerCallback, VideoPlayerHost, VideoCacheManager) -> VideoPlayer
    fun getEventTracker(): EventTracker
    fun getNetworkWrapper(): com.chartboost.sdk.impl.o1
    fun getCallbackSender(): CallbackSender
    fun getTimeoutProvider(): TimeoutProvider
    fun getBodyBuilder(): BodyBuilder
    fun getRequestBodyBuilder(): RequestBuilder
    fun getDownloader(): VideoCache

}
