/*
 * Callbacks for an ad's load success or failure, opening, closing and clicks.
 */
package ads.gma.scar;

public interface AdListener2 {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode, String errorMessage);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();
}
