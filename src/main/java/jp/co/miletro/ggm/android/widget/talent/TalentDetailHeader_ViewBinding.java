/*
 * Assigns the back button and the share and reminder icons of TalentDetailHeader from the inflated
 * header, each cast to its field's type. ButterKnife.bind calls this in the header's constructor,
 * before the click listeners are attached.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class TalentDetailHeader_ViewBinding implements Unbinder {

    @UiThread
    public TalentDetailHeader_ViewBinding(TalentDetailHeader target, View source) {
        // A missing id or a wrong view type throws here, with the field named in the message.
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", Button.class);
        target.mShareIcon = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.share_icon, "field 'mShareIcon'", ImageView.class);
        target.mReminderOnIcon = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.reminder_on_icon, "field 'mReminderOnIcon'", ImageView.class);
        target.mReminderOffIcon = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.reminder_off_icon, "field 'mReminderOffIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
