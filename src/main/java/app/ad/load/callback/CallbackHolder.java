package app.ad.load.callback;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Pairs a ready listener with the handler its NotifyTask is posted to.
 */
public final class CallbackHolder {
    @NonNull
    public ReadyListener listener;
    @NonNull
    public Handler handler;

    /** NotifyTask has told the listener (onReady); there is nothing further to tell. */
    public final void notifyListener() {
    }
}
