/*
 * Defines a video cache contract that looks up, prioritizes, tracks the state of and downloads
 * VideoAssets by URL or filename.
 */
package ad.internal

import android.content.Context

interface VideoCache {

    fun getPriority(asset: VideoAsset):Int

    fun init(context: Context)
    fun hasVideo(videoFilename: String?): Boolean
    fun getVideo(videoUrl: String):VideoAsset
    fun setVideoState(videoUrl: String?, state: Int, save: Boolean)
    /**
     * Download results arrive through the DownloadCallback, not a return value.
     */
    fun downloadVideo(videoUrl: String, name: String?, downloadStartTime: Boolean, callback: DownloadCallback)
}
