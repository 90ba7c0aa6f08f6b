/*
 * Exposes the SessionBuilder class's simple name as a shared log tag.
 */
package ad.internal

internal object SessionTags {
    @JvmField
    val tag: String = SessionBuilder::class.java.simpleName
}
