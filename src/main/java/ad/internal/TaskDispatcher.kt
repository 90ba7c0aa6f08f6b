/*
 * Lets code queue a call without tying it to a thread or handler.
 */
package ad.internal

/**
 * Runs calls later, at once or after a delay.
 */
interface TaskDispatcher {
    fun postDelayed(delayMillis: Long, call: () -> Unit)

    fun post(call: () -> Unit)
}
