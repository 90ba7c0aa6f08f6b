/*
 * Binds CustomEpgStationActivity's four view fields by looking up each id in the given source view
 * and casting the result to the field's type. findRequiredViewAsType fails when a view is missing,
 * and its message includes the quoted field name.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.widget.StationSettingsTabLayout;

public class CustomEpgStationActivity_ViewBinding implements Unbinder {

    @UiThread
    public CustomEpgStationActivity_ViewBinding(CustomEpgStationActivity target, View source) {
        target.mCountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mCountText'", TextView.class);
        target.mMaxCountText = Utils.findRequiredViewAsType(source, R.id.max_count_text, "field 'mMaxCountText'", TextView.class);
        target.mStationSettingsTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mStationSettingsTabLayout'", StationSettingsTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The constructor keeps no reference, so there is nothing to release.
    }
}
