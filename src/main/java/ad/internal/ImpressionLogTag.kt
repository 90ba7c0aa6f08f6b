/*
 * Holds a log tag set to o1's simple class name.
 */
package ad.internal

import com.chartboost.sdk.impl.o1

/**
 * logging constants
 */
internal object ImpressionLogTag {
    internal val logTag = o1::class.java.simpleName
}
