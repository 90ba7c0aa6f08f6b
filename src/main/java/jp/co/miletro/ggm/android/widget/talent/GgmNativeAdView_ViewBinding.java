/*
 * Binds the six view fields of GgmNativeAdView by looking each id up in the inflated view and
 * casting the result to the field's type. ButterKnife.bind finds this class by its name and calls
 * the constructor.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import butterknife.internal.Utils;

public class GgmNativeAdView_ViewBinding implements Unbinder {

    @UiThread
    public GgmNativeAdView_ViewBinding(GgmNativeAdView target, View source) {
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the field from the description string. A layout mismatch therefore fails at
        // construction instead of leaving a null field.
        target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_view_container, "field 'nativeAdView'", NativeAdView.class);
        target.adMediaView = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.ad_media, "field 'adMediaView'", MediaView.class);
        target.adClickableArea = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.clickable_area, "field 'adClickableArea'", LinearLayout.class);
        target.adHeadline = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.ad_headline, "field 'adHeadline'", TextView.class);
        target.adCallToAction = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.ad_call_to_action, "field 'adCallToAction'", TextView.class);
        target.advertiser = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.ad_advertiser, "field 'advertiser'", TextView.class);
    }

    /**
     * Nothing is released here, so the fields keep pointing at their views.
     */
    @Override
    public void unbind() {
    }
}
