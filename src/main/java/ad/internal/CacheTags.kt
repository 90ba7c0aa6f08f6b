/*
 * Holds a log tag equal to CacheController's simple class name.
 */
package ad.internal

internal object CacheTags {
    val TAG: String = CacheController::class.java.simpleName
}
