/*
 * Declares an interface that returns an AdView, which may be null.
 */
package ad.internal

internal interface CallbackSource {
    fun getAdView(): AdView?
}
