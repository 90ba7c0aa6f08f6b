/*
 * Fills the background, logo image, station name and check box fields of a
 * StationSettingsItemPanel by id from its inflated content.
 */
package jp.co.miletro.ggm.android.widget.station;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class StationSettingsItemPanel_ViewBinding implements Unbinder {
	@UiThread
	public StationSettingsItemPanel_ViewBinding(StationSettingsItemPanel target, View source) {
		// The background is fetched as a plain View with no class check, while the other three
		// must be an ImageView, a TextView and a CheckBox. A missing id raises an error that names
		// the field.
		target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
		target.mStationLogoImage = Utils.findRequiredViewAsType(source, R.id.station_logo_image, "field 'mStationLogoImage'",
		                               ImageView.class);
		target.mStationNameText = Utils.findRequiredViewAsType(source, R.id.station_name_text, "field 'mStationNameText'",
		                              TextView.class);
		target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box,
		                       "field 'mCheckBox'", CheckBox.class);
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
