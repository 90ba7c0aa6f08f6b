/*
 * Callbacks for an ad view's playback events. In this code onError, onPlay and onViewThrough are
 * called only while the dispatcher is not yet finished.
 */
package ad.playback.core;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;

public interface AdViewListener {

    void onPlay();

    void onError(@NonNull FiveAdErrorCode error);

    void onViewThrough();

    void onComplete();

    void onPause();

    void onClose();

    void onClick();

    void onImpression();

    void onReplay();
}
