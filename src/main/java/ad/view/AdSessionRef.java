/*
 * Receives the load outcome, success or a failure with its FiveAdErrorCode, and names the ad
 * through AdSettings.
 */
package ad.view;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;

/**
 * The app's listener for the load result of a Five ad.
 */
public interface AdSessionRef {

    void onFiveAdLoad(@NonNull AdSettings ad);

    void onFiveAdLoadError(@NonNull AdSettings ad, @NonNull FiveAdErrorCode errorCode);
}
