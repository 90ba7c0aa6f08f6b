package ad.playback.core;

import android.util.Log;

/**
 * Debug messages of the SDK, to the Android log.
 */
public final class DebugLogger {

    public final void log(String str) {
        Log.d("FiveAd", str);
    }
}
