/*
 * Result callback that starts the session's downloader; the LoadState must already have its loader
 * set.
 */
package app.movie.cache;

import i.e.a.i0.looper.ResultCallback;

public final class ReadyCallback implements ResultCallback {
    @Override
    public void onResult(Object object) {
        LoadState state = (LoadState) object;
        state.loader.startLoad();
    }
}
