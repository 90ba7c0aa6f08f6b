/*
 * Holds a log tag equal to PlaybackController's simple class name.
 */
package ad.internal

internal object PlaybackTags {
    val TAG: String = PlaybackController::class.java.simpleName
}
