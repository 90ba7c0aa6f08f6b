package ad.internal

/**
 * Log tag holder.
 */
object AssetTags {

    /** Simple name of [ObserverHolder]. */
    internal val TAG: String = ObserverHolder::class.java.simpleName

}
