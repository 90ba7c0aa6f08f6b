/*
 * Performs one step of a DownloadTask on whatever thread runs it. It opens the stored file, reads
 * up to size bytes at offset plus read, advances read, and reports to the observer.
 */
package app.sdk.ads.core.io;

import java.io.IOException;
import java.io.RandomAccessFile;

import app.ad.storage.DownloadTask;

/**
 * Reads the request's next size bytes of its cached file and hands them to its observer; a read
 * that fails or finds no bytes hands on -1.
 */
public final class ReadChunkTask implements Runnable {
    public final DownloadTask request;
    public final int size;

    public ReadChunkTask(DownloadTask request, int size) {
        this.request = request;
        this.size = size;
    }

    @Override
    public void run() {
        // A cancelled request gets no callback at all, not even -1.
        if (request.cancelled) {
            return;
        }
        byte[] data = new byte[size];
        int count;
        try (RandomAccessFile file = new RandomAccessFile(request.store.getFile(request.id), "r")) {
            // Seeking to or past the end makes the read return -1, which is passed on as the
            // count.
            file.seek(request.offset + request.read);
            count = file.read(data, 0, size);
        } catch (IOException e) {
            count = -1;
        }
        // Only positive counts move read forward, so -1 never rewinds. Example: offset 100, read
        // 40 and size 16 read file bytes 140 to 155, and read becomes 56.
        if (count > 0) {
            request.read += count;
        }
        request.observer.onDataRead(request, data, count);
    }
}
