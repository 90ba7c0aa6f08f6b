/*
 * A callback interface with one method per playback event. Each method names the ad through
 * AdSettings, and only the view-error method adds a FiveAdErrorCode.
 */
package ad.view;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;

/**
 * The app's listener for the playback events of a Five ad.
 */
public interface AdListener2 {

    void onFiveAdClick(@NonNull AdSettings ad);

    void onFiveAdClose(@NonNull AdSettings ad);

    void onFiveAdImpression(@NonNull AdSettings ad);

    void onFiveAdPause(@NonNull AdSettings ad);

    void onFiveAdResume(@NonNull AdSettings ad);

    void onFiveAdStart(@NonNull AdSettings ad);

    void onFiveAdReplay(@NonNull AdSettings ad);

    void onFiveAdRecover(@NonNull AdSettings ad);

    void onFiveAdStall(@NonNull AdSettings ad);

    void onFiveAdViewThrough(@NonNull AdSettings ad);

    void onFiveAdViewError(@NonNull AdSettings ad, @NonNull FiveAdErrorCode errorCode);
}
