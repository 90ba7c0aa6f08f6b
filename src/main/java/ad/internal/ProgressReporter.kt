/*
 * Declares stop, a progress-interval setter annotated to 100–1000 ms, and a nested millisecond
 * clock.
 */
package ad.internal

import androidx.annotation.IntRange

interface ProgressReporter {
    fun stop()

    fun setProgressInterval(@IntRange(from = 100L, to = 1000L) progressIntervalMillis: Long)

    interface TimeSource {
        fun getTimeMillis(): Long
    }
}
