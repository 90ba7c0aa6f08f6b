/*
 * Stand-in for the belvevo native-ad SDK interface NativeAdListener, which no registry serves: only the members this project calls.
 */
package net.belvevo.nativead;

public interface NativeAdListener {
    void onLoadAd(NativeAd nativeAd);

    void onNotExistAd();

    void onFailure(Exception e);
}
