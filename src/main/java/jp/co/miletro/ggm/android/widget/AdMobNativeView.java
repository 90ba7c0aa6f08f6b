/*
 * A LinearLayout that inflates the native ad layout into itself and hands an ad to the inner
 * GgmNativeAdView.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.widget.talent.GgmNativeAdView;

public class AdMobNativeView extends LinearLayout {
    public Context context;
    @BindView(R.id.ggm_native_ad_view)
    public GgmNativeAdView ggmNativeAdView;

    public AdMobNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_admob_native, this);
        // Binding fills ggmNativeAdView through AdMobNativeView_ViewBinding, so the inflated
        // layout must contain that id.
        ButterKnife.bind(this, rootView);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // A null ad hides this whole container. A non-null ad makes the inner view visible and
        // passes the ad to it, but this container's own visibility is not changed here.
        if (nativeAd == null) {
            this.setVisibility(View.GONE);
            return;
        }
        ggmNativeAdView.setVisibility(View.VISIBLE);
        ggmNativeAdView.setNativeAd(nativeAd);
    }
}
