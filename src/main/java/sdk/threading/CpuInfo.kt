/*
 * Processor count, read once when the object is first accessed and then kept.
 */
package sdk.threading

object CpuInfo {
    val processorCount = Runtime.getRuntime().availableProcessors()
}
