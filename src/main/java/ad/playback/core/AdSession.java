package ad.playback.core;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import ad.view.AdLogger;
import app.image.loader.Loaded;
import app.image.loader.ResultListener;
import i.e.a.i0.download.DataFetcher;
import app.ad.storage.OmidPreferences;
import app.image.request.RequestHandler;
import app.image.request.StringRequest;

/**
 * Holds the services shared by the dispatcher and the tasks: logger, request builder, HTTP client,
 * impression and click queues and response parser. As a ResultListener, it refreshes its allowed
 * error codes from each loaded result that has cache info.
 */
public final class AdSession implements ResultListener {

    public static final int version = 0;
    public AdLogger logger;
    public AdRequestBuilder requestBuilder;
    public OmidPreferences renderer;
    public DataFetcher httpClient;
    public RequestHandler impressionQueue;
    public RequestHandler clickQueue;
    public ResponseParser responseParser;
    @NonNull
    public Set<Integer> allowedErrorCodes;

    static {
        AdSession.class.toString();
    }

    @Override
    public final void onResult(@NonNull Loaded loaded) {
        // Without cacheInfo, the previous set is kept. With it, a fresh HashSet replaces the old
        // one, so codes from earlier loads do not linger and duplicates collapse.
        if (loaded.cacheInfo != null) {
            this.allowedErrorCodes = new HashSet<>();
            this.allowedErrorCodes.addAll(loaded.cacheInfo.errorCodes);
        }
    }

    public final void sendClick(String url) {
        // Each URL is queued as its own StringRequest on the click queue, using the shared HTTP
        // client.
        this.clickQueue.handle(new StringRequest(url, this.httpClient));
    }
}
