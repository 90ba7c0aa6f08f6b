/*
 * Exposes CacheTask's simple class name as a static log tag for Java.
 */
package ad.internal

@JvmField
val CACHE_TAG: String = CacheTask::class.java.simpleName
