/*
 * Holds a log tag set to ImpressionDelegate's simple class name.
 */
package ad.internal

internal object NetworkLogTag {
    internal val logTag = ImpressionDelegate::class.java.simpleName
}
