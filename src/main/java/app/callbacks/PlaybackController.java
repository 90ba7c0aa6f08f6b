/*
 * Starts playback of a URL using an activity and a context, and stops it.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;

/**
 * 再生コントロールのインターフェース
 */
public interface PlaybackController {
    void start(Activity context, Context appContext, String url);
    void stop();
}
