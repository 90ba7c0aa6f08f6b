/*
 * Wraps a DurationTask and registers itself with TimedTaskManager on creation; runTimed hands the
 * task the milliseconds elapsed since construction or the last markStart.
 */
package sdk.task

class TimedTask(private val task: DurationTask) : TimedListener {
    private var startTime: Long = 0L

    init {
        TimedTaskManager.instance.register(this)
        startTime = System.currentTimeMillis()
    }

    override fun markStart() {
        startTime = System.currentTimeMillis()
    }

    override fun runTimed() {
        // Started at 1000 ms and run at 1250 ms, the duration becomes 250.
        task.duration = System.currentTimeMillis() - startTime
        task.run()
    }
}
