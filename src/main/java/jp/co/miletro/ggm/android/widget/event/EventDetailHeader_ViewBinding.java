/*
 * Looks up the six header views by ID in the inflated source and assigns them to the
 * EventDetailHeader fields; this is the binding that ButterKnife.bind(target, view) uses for that
 * class.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class EventDetailHeader_ViewBinding implements Unbinder {
  @UiThread
  public EventDetailHeader_ViewBinding(EventDetailHeader target, View source) {
    // findRequiredViewAsType throws an exception naming the quoted field when the ID is missing
    // from the layout or the view is of another type, so a layout mismatch shows up as soon as the
    // header is built.
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", Button.class);
    target.mShareIcon = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.share_icon, "field 'mShareIcon'", ImageView.class);
    target.mRemoteRecIcon = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.remote_rec_icon, "field 'mRemoteRecIcon'", ImageView.class);
    target.mReminderOnIcon = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.reminder_on_icon, "field 'mReminderOnIcon'", ImageView.class);
    target.mReminderOffIcon = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.reminder_off_icon, "field 'mReminderOffIcon'", ImageView.class);
    target.mOneSegIcon = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.oneseg_icon, "field 'mOneSegIcon'", ImageView.class);
  }

    @Override
    public void unbind() {
    }
}
