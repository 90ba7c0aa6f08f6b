/*
 * Shows a Google native ad in the layout inflated from layout_native_ad. The constructor inflates
 * and binds the child views, then registers the media, headline, clickable area and advertiser
 * views as the ad's asset views on the NativeAdView. setNativeAd fills the text views, hides any
 * asset the ad lacks, and then hands the ad to the NativeAdView. Registration must come first,
 * because setNativeAd reads the views back through the NativeAdView getters.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ipg.gguide.dcm_app.android.R;

/**
 * ネイティブ広告を表示する。
 */
public class GgmNativeAdView extends RelativeLayout {
    public Context context;

    @BindView(R.id.native_ad_view_container)
    public NativeAdView nativeAdView;
    @BindView(R.id.ad_media)
    public MediaView adMediaView;
    @BindView(R.id.clickable_area)
    public LinearLayout adClickableArea;
    @BindView(R.id.ad_headline)
    public TextView adHeadline;
    @BindView(R.id.ad_call_to_action)
    public TextView adCallToAction;
    @BindView(R.id.ad_advertiser)
    public TextView advertiser;

    public GgmNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_native_ad, this);
        ButterKnife.bind(this, view);

        // The call-to-action asset is the whole clickable area, not the text view, so hiding it
        // hides the area together with its label.
        nativeAdView.setMediaView(adMediaView);
        nativeAdView.setHeadlineView(adHeadline);
        nativeAdView.setCallToActionView(adClickableArea);
        nativeAdView.setAdvertiserView(advertiser);
    }

    public void setNativeAd(NativeAd mNativeAd) {
        if (mNativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adCallToAction.setText(mNativeAd.getCallToAction());
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
        }
        if (mNativeAd.getHeadline() == null) {
            nativeAdView.getHeadlineView().setVisibility(View.GONE);
        } else {
            adHeadline.setText(mNativeAd.getHeadline());
            nativeAdView.getHeadlineView().setVisibility(View.VISIBLE);
        }
        // The view is hidden only when the ad has no advertiser and the text view is already
        // empty. If it still holds text from an earlier ad, the else branch sets null, which a
        // TextView shows as empty text, and the view stays visible.
        if (mNativeAd.getAdvertiser() == null && advertiser.length() == 0) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            // The local name shadows the field, so the field is reached through this.
            String advertiser = mNativeAd.getAdvertiser();
            this.advertiser.setText(advertiser);
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This runs after the asset views are filled and their visibility is set, so the
        // NativeAdView receives the ad with its final content.
        nativeAdView.setNativeAd(mNativeAd);

        final VideoController vc = mNativeAd.getMediaContent().getVideoController();

        // Callbacks are attached only when the ad carries video. Each override just calls the base
        // implementation.
        if (vc != null && vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }

                @Override
                public void onVideoMute(boolean isMuted) {
                    super.onVideoMute(isMuted);
                }

                @Override
                public void onVideoPause() {
                    super.onVideoPause();
                }

                @Override
                public void onVideoPlay() {
                    super.onVideoPlay();
                }

                @Override
                public void onVideoStart() {
                    super.onVideoStart();
                }
            });
        }
    }
}
