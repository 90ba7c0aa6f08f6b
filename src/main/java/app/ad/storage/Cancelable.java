/*
 * Base of cancellable work that carries the Handler it belongs to; subclasses such as DownloadTask
 * decide what cancel does.
 */
package app.ad.storage;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Work that can be called off; cancel runs on handler's thread.
 */
public abstract class Cancelable {

    @NonNull
    public final Handler handler;

    protected Cancelable(@NonNull Handler handler) {
        this.handler = handler;
    }

    public abstract void cancel();
}
