/*
 * Fills the four TextView fields of a SettingsVersionPanel by id from its inflated content,
 * checking the class of each one.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class SettingsVersionPanel_ViewBinding implements Unbinder {
	@UiThread
	public SettingsVersionPanel_ViewBinding(SettingsVersionPanel target, View source) {
		// Each lookup requires the view to exist and to be a TextView. The quoted field name goes
		// into the error raised when either check fails, so the message points at the field and
		// not only at the id.
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'",
		                        TextView.class);
		target.mVersionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'mVersionText'",
		                          TextView.class);
		target.mBuildNumberText = Utils.findRequiredViewAsType(source, R.id.build_number_text,
		                              "field 'mBuildNumberText'", TextView.class);
		target.mEnvironmentText = Utils.findRequiredViewAsType(source, R.id.environment_text,
		                              "field 'mEnvironmentText'", TextView.class);
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
