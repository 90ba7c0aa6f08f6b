/*
 * Holds a video's URL, file name and locations, a creation time that defaults to now, and a
 * mutable expected size.
 */
package ad.internal

import java.io.File

data class VideoAsset(
    val url: String,
    val filename: String,
    val localFile: File?,
    val directory: File?,
    val creationDate: Long = System.currentTimeMillis(),
    val queueFilePath: String = "",
    var expectedFileSize: Long = 0
)
