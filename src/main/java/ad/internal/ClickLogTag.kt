/*
 * Holds a log tag set to ClickRequest's simple class name.
 */
package ad.internal

internal object ClickLogTag {
    internal val logTag = ClickRequest::class.java.simpleName
}
