package ad.playback.core;

/**
 * The store of ads fetched ahead, which an AdSession2 load fills; the SDK's code here only hands
 * it on.
 */
public final class AdCache {
}
