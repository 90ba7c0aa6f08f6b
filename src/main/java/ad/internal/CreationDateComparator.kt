/*
 * Orders VideoAsset values by creationDate, ascending, so the earliest comes first.
 */
package ad.internal

internal class CreationDateComparator : Comparator<VideoAsset> {
    override fun compare(asset1: VideoAsset, asset2: VideoAsset): Int = compareValues(asset1.creationDate, asset2.creationDate)
}
