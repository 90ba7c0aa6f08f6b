/*
 * Stand-in for the Google Mobile Ads SDK class UnifiedNativeAdMapper, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;
import java.util.Map;

/** The assets a custom event hands back for a native ad, and the hooks for its views. */
public class UnifiedNativeAdMapper {
    private String headline;
    private String body;
    private String callToAction;
    private String advertiser;
    private String store;
    private String price;
    private Double starRating;
    private List<NativeAd.Image> images;
    private NativeAd.Image icon;
    /**
     * In this stub the extras and the two override flags are stored but have no getter, so nothing
     * can read them back; the SDK class also offers getExtras, getOverrideClickHandling and
     * getOverrideImpressionRecording.
     */
    private Bundle extras = new Bundle();
    private boolean overrideClickHandling;
    private boolean overrideImpressionRecording;

    public void setHeadline(String headline) { this.headline = headline; }
    public void setBody(String body) { this.body = body; }
    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }
    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }
    public void setStore(String store) { this.store = store; }
    public void setPrice(String price) { this.price = price; }
    public void setStarRating(Double starRating) { this.starRating = starRating; }
    public void setImages(List<NativeAd.Image> images) { this.images = images; }
    public void setIcon(NativeAd.Image icon) { this.icon = icon; }
    public void setExtras(Bundle extras) { this.extras = extras; }
    public void setOverrideClickHandling(boolean value) { this.overrideClickHandling = value; }
    public void setOverrideImpressionRecording(boolean value) { this.overrideImpressionRecording = value; }

    /** What the mediation side reads back from a mapper. */
    public String getHeadline() { return headline; }
    public String getBody() { return body; }
    public String getCallToAction() { return callToAction; }
    public String getAdvertiser() { return advertiser; }
    public String getStore() { return store; }
    public String getPrice() { return price; }
    public Double getStarRating() { return starRating; }
    public List<NativeAd.Image> getImages() { return images; }
    public NativeAd.Image getIcon() { return icon; }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }

    public void untrackView(View view) {
    }

    public void recordImpression() {
    }

    public void handleClick(View view) {
    }
}
