package jp.co.miletro.ggm.android.widget.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import h.b.a;

/**
 * Assigns both header view fields by id. mBorderView is taken as a plain View, mTitleText as
 * TextView.
 */
public class SettingsSectionHeader_ViewBinding implements Unbinder {
	@UiThread
	public SettingsSectionHeader_ViewBinding(SettingsSectionHeader target, View source) {
		target.mBorderView = a.a(source, R.id.border_view, "field 'mBorderView'");
		target.mTitleText = a.b(source, R.id.title_text, "field 'mTitleText'",
		                        TextView.class);
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
