/*
 * Binds the two views of the station settings screen into fields of VisibleStationActivity. Each
 * view is looked up by id in the given source view and checked against its expected type.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.widget.StationSettingsTabLayout;

public class VisibleStationActivity_ViewBinding implements Unbinder {
	@UiThread
	public VisibleStationActivity_ViewBinding(VisibleStationActivity target, View source) {
		// findRequiredViewAsType throws when the id is absent or the view has another type, so
		// both the tab layout and the view pager must exist in the source hierarchy.
		target.mStationSettingsTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mStationSettingsTabLayout'", StationSettingsTabLayout.class);

		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
