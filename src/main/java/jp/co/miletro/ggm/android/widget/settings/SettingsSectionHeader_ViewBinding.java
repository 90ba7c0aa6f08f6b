/*
 * Fills a SettingsSectionHeader's border and title fields with views found by id in its inflated
 * content. The title view must also be a TextView.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class SettingsSectionHeader_ViewBinding implements Unbinder {
	@UiThread
	public SettingsSectionHeader_ViewBinding(SettingsSectionHeader target, View source) {
		// findRequiredView fails when the id is not under source, and the quoted string names the
		// field in the error it raises.
		target.mBorderView = Utils.findRequiredView(source, R.id.border_view, "field 'mBorderView'");
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'",
		                        TextView.class);
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
