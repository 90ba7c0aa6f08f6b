package ad.internal

/**
 * Log tag of [NetworkClient].
 */
internal object NetworkTags {
    /**
     * Renaming NetworkClient changes this tag's value, because it is read at runtime.
     */
    val TAG = NetworkClient::class.java.simpleName
}
