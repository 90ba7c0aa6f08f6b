package app.ad.storage;

/**
 * Follows a download of part of a cached file.
 */
public interface DownloadObserver {
}
