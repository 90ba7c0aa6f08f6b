/*
 * Fills the five view fields of a SettingsSwitchPanel by id from its inflated content. The two
 * TextViews and the SwitchCompat are class-checked, while the background and border are taken as
 * plain Views.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class SettingsSwitchPanel_ViewBinding implements Unbinder {
	@UiThread
	public SettingsSwitchPanel_ViewBinding(SettingsSwitchPanel target, View source) {
		target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'",
		                        TextView.class);
		target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_text,
		                              "field 'mDescriptionText'", TextView.class);
		// The view under this id must be a SwitchCompat. A view of another class fails here,
		// during binding, rather than later when the panel first uses the switch.
		target.mSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch, "field 'mSwitch'",
		                     SwitchCompat.class);
		target.mBorderView = Utils.findRequiredView(source, R.id.border_view, "field 'mBorderView'");
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
