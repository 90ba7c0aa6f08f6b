/*
 * Describes one chunked read of a stored file. ReadChunkTask reads from offset plus read, advances
 * read by each count it gets, and passes the bytes to observer. cancel only sets a flag that
 * ReadChunkTask checks before each read, so a read already under way still reports.
 */
package app.ad.storage;

import android.os.Handler;

import androidx.annotation.NonNull;


/**
 * Loading of the file id of store from offset on, for observer; cancel stops it.
 */
public final class DownloadTask extends Cancelable {

    public final int offset;
    @NonNull
    public final String id;
    @NonNull
    public final FileStore store;
    @NonNull
    public final DownloadObserver observer;
    public boolean cancelled;
    /** Bytes read so far from offset on. */
    public int read;

    public DownloadTask(int offset, @NonNull String id, @NonNull FileStore store, @NonNull Handler handler, @NonNull DownloadObserver observer) {
        super(handler);
        this.offset = offset;
        this.id = id;
        this.store = store;
        this.observer = observer;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }
}
