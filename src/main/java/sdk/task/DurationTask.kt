/*
 * Runnable base whose duration is filled in by TimedTask just before run is called.
 */
package sdk.task

open class DurationTask : Runnable {
    var duration: Long? = null


    override fun run() {
        throw NullPointerException()
    }
}
