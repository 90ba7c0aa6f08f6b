package jp.co.miletro.ggm.android.widget.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import h.b.a;

/**
 * Assigns all five fields by id. mBackgroundView and mBorderView are taken as plain View, the
 * others with their widget class.
 */
public class SettingsSwitchPanel_ViewBinding implements Unbinder {
	@UiThread
	public SettingsSwitchPanel_ViewBinding(SettingsSwitchPanel target, View source) {
		target.mBackgroundView = a.a(source, R.id.background_view, "field 'mBackgroundView'");
		target.mTitleText = a.b(source, R.id.title_text, "field 'mTitleText'",
		                        TextView.class);
		target.mDescriptionText = a.b(source, R.id.description_text,
		                              "field 'mDescriptionText'", TextView.class);
		target.mSwitch = a.b(source, R.id.settings_switch, "field 'mSwitch'",
		                     SwitchCompat.class);
		target.mBorderView = a.a(source, R.id.border_view, "field 'mBorderView'");
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
