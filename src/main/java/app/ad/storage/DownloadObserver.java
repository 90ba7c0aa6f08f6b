package app.ad.storage;

/**
 * Follows a download of part of a cached file.
 */
public interface DownloadObserver {

    /** count bytes of data read for request, or a negative count when the read failed. */
    void onDataRead(DownloadTask request, byte[] data, int count);
}
