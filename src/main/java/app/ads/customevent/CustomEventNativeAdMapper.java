/*
 * Adapts a NativeAdViewData into the mediation native-ad mapper. The constructor copies its
 * headline, body, advertiser and call-to-action text, and builds a one-item image list from its
 * icon and image URI at scale 1. Taps that reach handleClick go to the source's click listener
 * when one is set, and are ignored otherwise.
 */
package app.ads.customevent;

import android.view.View;

import app.ads.nativead.NativeAdViewData;
import app.ads.nativead.NativeImage;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CustomEventNativeAdMapper extends UnifiedNativeAdMapper {
    public NativeAdViewData source;

    public CustomEventNativeAdMapper(NativeAdViewData source) {
        this.source = source;

        setHeadline(source.headline);
        setBody(source.body);
        setAdvertiser(source.advertiser);
        setCallToAction(source.callToAction);
        List<NativeAd.Image> images = new ArrayList<>();
        images.add(new NativeImage(source.icon, source.imageUri, 1));
        setImages(images);

        this.setOverrideClickHandling(false);
        this.setOverrideImpressionRecording(false);
    }

    @Override
    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        super.trackViews(containerView, clickableAssetViews, nonClickableAssetViews);
    }

    @Override
    public void recordImpression() {
        // Records no impression itself. It only throws NullPointerException when source is null.
        Objects.requireNonNull(this.source);
    }

    @Override
    public void untrackView(View view) {
        super.untrackView(view);
    }

    @Override
    public void handleClick(View view) {
        if (source.clickListener != null) {
            source.clickListener.onClick(view);
        }
    }

}
