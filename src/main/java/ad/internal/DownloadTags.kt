/*
 * Holds a log tag equal to RawResourceReader's simple class name.
 */
package ad.internal

internal object DownloadTags {
    val TAG: String = RawResourceReader::class.java.simpleName
}
