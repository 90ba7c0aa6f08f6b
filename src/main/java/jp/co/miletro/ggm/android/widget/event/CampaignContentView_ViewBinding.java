/*
 * Looks up the banner image and link text by id under source and assigns them to the target view.
 * Both lookups check the class, so ButterKnife throws if either view is missing or has another
 * type.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class CampaignContentView_ViewBinding implements Unbinder {
    @UiThread
    public CampaignContentView_ViewBinding(CampaignContentView target, View source) {
        target.mBannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'mBannerImage'", NetworkImageView.class);
        target.mLinkText = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'mLinkText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
