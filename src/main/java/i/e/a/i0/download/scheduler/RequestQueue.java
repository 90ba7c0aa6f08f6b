/*
 * Holds the DownloadRequests waiting at one priority; clear empties them.
 */
package i.e.a.i0.download.scheduler;

import java.util.ArrayDeque;

public final class RequestQueue {
    public ArrayDeque<DownloadRequest> pending;

    public final void clear() {
        this.pending.clear();
    }
}
