/*
 * Fills AdMobNativeView's ggmNativeAdView field from the view with id ggm_native_ad_view;
 * ButterKnife.bind locates and calls this constructor.
 */
package jp.co.miletro.ggm.android.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

import jp.co.miletro.ggm.android.widget.talent.GgmNativeAdView;

public class AdMobNativeView_ViewBinding implements Unbinder {
    @UiThread
    public AdMobNativeView_ViewBinding(AdMobNativeView target, View view) {
        // Throws if the id is absent or the view is not a GgmNativeAdView, naming the field in the
        // message.
        target.ggmNativeAdView = Utils.findRequiredViewAsType(view, R.id.ggm_native_ad_view, "field 'ggmNativeAdView'", GgmNativeAdView.class);
    }

    @Override
    public void unbind() {
    }
}
