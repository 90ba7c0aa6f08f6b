/*
 * Exposes OmImpressionTracker's simple class name as a static log tag for Java callers.
 */
package ad.internal

@JvmField
val SHOW_TAG: String = OmImpressionTracker::class.java.simpleName
