/*
 * Fills the background, open/close image, genre name and check box fields of a
 * StationSettingsHeaderPanel by id from its inflated content. Every field except the background is
 * class-checked.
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

public class StationSettingsHeaderPanel_ViewBinding implements Unbinder {
	@UiThread
	public StationSettingsHeaderPanel_ViewBinding(StationSettingsHeaderPanel target, View source) {
		target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
		target.mOpenCloseImage = Utils.findRequiredViewAsType(source, R.id.open_close_image, "field 'mOpenCloseImage'",
		                             ImageView.class);
		target.mGenreNameText = Utils.findRequiredViewAsType(source, R.id.genre_name_text, "field 'mGenreNameText'",
		                            TextView.class);
		// The view must be a CheckBox. The panel's constructor attaches its click listener right
		// after binding, so a failed lookup here stops construction before any listener is wired.
		target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box,
		                       "field 'mCheckBox'", CheckBox.class);
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
