/*
 * A callback contract that receives a session result, a ready signal and a close flag.
 */
package ad.internal

import com.chartboost.sdk.impl.s5

interface SessionCallback {
    fun onResult(session: s5)

    fun onReady()

    fun onClose(close: Boolean)
}
