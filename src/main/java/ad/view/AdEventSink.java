/*
 * A sink for seven view events with no results; only onError carries data, the tracker concerned
 * and the Five error code.
 */
package ad.view;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;

/**
 * Receives the view events that AdViewListenerAdapter and StateListenerAdapter pass on.
 */
public interface AdEventSink {

    void onReplay();

    void onError(@NonNull AdEventTracker tracker, @NonNull FiveAdErrorCode errorCode);

    void onViewThrough();

    void onPause();

    void onClick();

    void onImpression();

    void onClose();
}
