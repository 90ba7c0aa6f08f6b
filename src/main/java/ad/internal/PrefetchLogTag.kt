/*
 * Exposes NetworkStateChecker's simple class name as a static log tag for Java.
 */
package ad.internal

@JvmField
val PREFETCH_TAG: String = NetworkStateChecker::class.java.simpleName
