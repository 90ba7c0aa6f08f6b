package ad.playback.core;

/**
 * What fetches new ads for an AdSession2 load; the SDK's code here only hands it on.
 */
public final class AdLoader {
}
