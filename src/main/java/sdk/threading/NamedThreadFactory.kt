/*
 * Thread factory that names each thread with a fixed prefix and a counter, so the first thread
 * gets suffix -1 and the next -2.
 */
package sdk.threading

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    private val threadCount: AtomicInteger = AtomicInteger()

    override fun newThread(r: Runnable): Thread {
        // The atomic increment keeps numbers unique when threads are created concurrently, and
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale.
        val threadName = java.lang.String.format(
            Locale.ENGLISH, "%s-%d", "IronSourceThread", threadCount.incrementAndGet()
        )

        return Thread(r, threadName)
    }
}
