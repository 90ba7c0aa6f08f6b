/*
 * Adapts a Google Mobile Ads NativeAd into a UnifiedNativeAdMapper so it can be shown through the
 * mediation path. The constructor copies each non-null text asset, the star rating, the extras,
 * the icon and the ad's images. Images are rewrapped as NativeImage with the same drawable, URI
 * and scale. When trackViews runs, the container view is given the original ad after the
 * superclass has registered the asset views. The mapper's own recordImpression, untrackView and
 * handleClick do nothing.
 */
package app.ads.gms;

import android.view.View;

import app.ads.nativead.NativeImage;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GmsNativeAdMapper extends UnifiedNativeAdMapper {
    public NativeAd nativeAd;

    /**
     * Holds the images converted from the newer NativeAd.Image type to the older
     * formats.NativeAd.Image type that setImages takes. It is filled only in the constructor.
     */
    public List<com.google.android.gms.ads.formats.NativeAd.Image> images;

    public GmsNativeAdMapper(NativeAd nativeAd) {
        this.nativeAd = nativeAd;

        String headline = nativeAd.getHeadline();
        if (headline != null) {
            setHeadline(headline.toString());
        }

        String body = nativeAd.getBody();
        if (body != null) {
            setBody(body.toString());
        }

        String callToAction = nativeAd.getCallToAction();
        if (callToAction != null) {
            setCallToAction(callToAction.toString());
        }

        if (nativeAd != null) {
            List<NativeAd.Image> adImages = new ArrayList<NativeAd.Image>();
            adImages = nativeAd.getImages();
            // Each source image becomes a NativeImage keeping its drawable, URI and scale, so an
            // ad with two images yields a two-item list in the same order.
            images = new ArrayList<com.google.android.gms.ads.formats.NativeAd.Image>();
            com.google.android.gms.ads.formats.NativeAd.Image image;
            for (NativeAd.Image adImage : adImages) {
                image = new NativeImage(adImage.getDrawable(), adImage.getUri(), adImage.getScale());
                images.add(image);
            }
        }

        // An empty image list is not passed to setImages.
        if (images.size() != 0 && images != null) {
            setImages(images);
        }

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            this.setIcon(new NativeImage(icon.getDrawable(), icon.getUri(), icon.getScale()));
        }

        Double starRating = nativeAd.getStarRating();
        if (starRating != null) {
            this.setStarRating(starRating);
        }

        String store = nativeAd.getStore();
        if (store != null) {
            this.setStore(store.toString());
        }

        String price = nativeAd.getPrice();
        if (price != null) {
            this.setPrice(price.toString());
        }

        String advertiser = nativeAd.getAdvertiser();
        if (advertiser != null) {
            this.setAdvertiser(advertiser.toString());
        }

        this.setExtras(nativeAd.getExtras());

        this.setOverrideClickHandling(false);
        this.setOverrideImpressionRecording(false);
    }

    @Override
    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        super.trackViews(containerView, clickableAssetViews, nonClickableAssetViews);
        // containerView must be a NativeAdView, or the cast throws ClassCastException. The ad is
        // bound to it only after the superclass call has registered the asset views.
        NativeAdView adView = (NativeAdView) containerView;
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void recordImpression() {
    }

    @Override
    public void untrackView(View view) {
    }

    @Override
    public void handleClick(View view) {
    }

}
