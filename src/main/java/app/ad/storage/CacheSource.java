package app.ad.storage;

/**
 * Where a cache entry's data comes from.
 */
public interface CacheSource {
}
