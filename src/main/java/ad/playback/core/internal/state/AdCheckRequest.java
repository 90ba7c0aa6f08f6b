/*
 * Records one ad check: the request, a session key and id, and a timestamp, all fixed by the
 * constructor. slotConfig and cachedAds start empty and are filled by a subclass such as
 * LoadRequest. The state holder is final, so sent can flip while the reference stays the same.
 */
package ad.playback.core.internal.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.playback.core.CachedAd;
import app.ads.state.AdFormatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad check: the request it is for, the session it belongs to and when it was made; state.sent
 * is set once it has gone out.
 */
public class AdCheckRequest {

    /**
     * Keeping sent in its own object lets state stay final while sent changes.
     */
    public static final class State {
        public boolean sent;
    }

    @NonNull
    public final State state = new State();
    @NonNull
    public final AdRequest2 adRequest;
    @NonNull
    public final String sessionKey;
    @NonNull
    public final String sessionId;
    public final long timestamp;
    /** The config of the slot asked for, when the load checked it. */
    @Nullable
    public AdFormatInfo slotConfig;
    /** The cached ads the answer may name as the winner. */
    @NonNull
    public final List<CachedAd> cachedAds = new ArrayList<>();

    /**
     * slotConfig stays null and cachedAds empty until a subclass fills them.
     */
    public AdCheckRequest(@NonNull AdRequest2 adRequest, @NonNull String sessionKey, @NonNull String sessionId, long timestamp) {
        this.adRequest = adRequest;
        this.sessionKey = sessionKey;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }
}
