package ad.playback.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ad.impression.ImpressionParams;
import i.e.a.i0.listener.EmptyListener;
import ad.playback.core.internal.state.AdCheckRequest;

/**
 * Methods marked WorkerThread must not be called on the main thread.
 */
public final class AdRequestBuilder {

    public EmptyListener encoder;

    @WorkerThread
    public final String buildQuery(@NonNull Map<String, String> map) throws JSONException {
        throw null;
    }

    @WorkerThread
    public final String serialize(@NonNull AdCheckRequest adCheckRequest) {
        throw null;
    }

    @NonNull
    public final JSONObject toJson(@NonNull AdCheckRequest adCheckRequest) throws JSONException {
        throw null;
    }

    @WorkerThread
    public final String serializeRequest(@NonNull ImpressionParams params) {
        throw null;
    }
}
