/*
 * Declares a callback that receives MediaResult values and then a completion signal.
 */
package ad.internal

internal interface MediaCallback {
    fun onResult(result: MediaResult)

    fun onComplete()
}
